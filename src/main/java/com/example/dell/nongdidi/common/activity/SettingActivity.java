/*
 * Shows the settings screen, with the installed version in its label, a feedback row and a back
 * button. Both clicks go through a single ButterKnife handler that switches on the view id.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.UpdateUtils;

/**
 * 设置: the feedback row and the app's version.
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_setting_version)
    TextView tvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        tvTitle.setText("设置");
        // The label is built from "当前版本：" plus the version string, so a version of 1.2 shows as
        // 当前版本：1.2.
        tvVersion.setText("当前版本：" + UpdateUtils.getVersion(this));
    }

    @OnClick({R.id.iv_back, R.id.tv_setting_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Removes this screen from the app's activity stack helper before finishing, so
                // the helper no longer holds it.
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.tv_setting_feedback:
                // Feedback opens on top of this screen, and back from it returns here.
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
        }
    }
}
