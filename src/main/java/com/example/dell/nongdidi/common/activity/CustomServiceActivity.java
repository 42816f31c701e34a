package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.util.ActivityManagerUtil;

import io.rong.imlib.model.Conversation;

/**
 * 客服: opens the chat with the service account "10000".
 */
public class CustomServiceActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_custom_service;
    }

    @Override
    protected void initView() {
        tvTitle.setText("客服");
    }

    @OnClick({R.id.iv_back, R.id.btn_custom_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.btn_custom_chat:
                Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", "10000").appendQueryParameter("title", "客服")
                        .build();
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }
}
