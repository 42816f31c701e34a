/*
 * Collects a feedback message of at most 150 characters and posts it with the logged-in user's id.
 * A text watcher keeps an "n/150" counter in step with the input and trims any character that
 * pushes it past the cap. The submit click rejects empty text, then shows a progress dialog and
 * sends the request asynchronously. The screen closes only when the server answers with code 1.
 */
package com.example.dell.nongdidi.common.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.api.common.FeedbackApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_feedback_content)
    EditText etFeedbackContent;
    @BindView(R.id.tv_num)
    TextView tv_num;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        tvTitle.setText("意见反馈");
        etFeedbackContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                String content = s.toString();
                // The counter is rewritten on every edit, before the cap check, so it briefly
                // reads 151/150 until the re-set text below fires this watcher again with the
                // trimmed length.
                int num = s.toString().length();
                int selectionStart = etFeedbackContent.getSelectionStart();
                int selectionEnd = etFeedbackContent.getSelectionEnd();
                tv_num.setText(num+"/150");
                if (content.length()>150){
                    Toast.makeText(FeedbackActivity.this, "只能输入150字", Toast.LENGTH_SHORT).show();
                    // Removes the one character before the cursor, which is the one just typed: a
                    // 151st character typed at the end gives selection 151..151, so delete(150,
                    // 151) drops it and leaves 150.
                    s.delete(selectionStart - 1, selectionEnd);
                    etFeedbackContent.setText(s);
                    // Re-setting the text moves the cursor to the start, so it is put back at the
                    // end of the trimmed content.
                    etFeedbackContent.setSelection(s.length());
                }
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        String content = etFeedbackContent.getText().toString();
        if (TextUtils.isNull(content)) {
            showToast("请输入内容");
        } else {
            showDialog();
            FeedbackApi api = retrofit.create(FeedbackApi.class);
            Call<BaseEntity> feedback = api.feedback(getLoginUserId(), content);
            feedback.enqueue(new Callback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                    dismissDialog();
                    BaseEntity body = response.body();
                    if (body == null) {
                        // A response with no parsed body, such as an HTTP error status, goes down
                        // the failure path so the dialog closes and the retry toast shows.
                        onFailure(call, new HttpException(response));
                        return;
                    }
                    // Any other code shows the server's own message and keeps the screen open so
                    // the text can be sent again.
                    if (body.getCode() == 1) {
                        finish();
                        showToast("您的反馈意见已收到，谢谢！");
                    } else {
                        showToast(body.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {
                    dismissDialog();
                    showToast("联网失败，请重试");
                }
            });
        }
    }
}
