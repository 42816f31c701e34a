/*
 * Shares an invitation text to WeChat and, when the share reports success, asks the server to
 * record it for the logged-in user and shows the server's reply. The share SDK reports its outcome
 * through shareListener. It can only do so because onActivityResult forwards results to it. Cancel
 * and error just show a toast, and only onResult triggers the network call.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.api.home.ShareApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 邀请好友：分享成功后领取优惠券
 */
public class ShareActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        tvTitle.setText("邀请好友");
    }

    @OnClick({R.id.iv_back, R.id.btn_share})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_share) {
            // The text embeds the app_name string resource, and shareListener receives the outcome
            // of this share.
            new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN)
                    .withText("我在用" + getString(R.string.app_name) + "，快来一起用吧！")
                    .setCallback(shareListener)
                    .share();
        } else {
            ActivityManagerUtil.getInstance().popOneActivity(this);
            finish();
        }
    }

    /**
     * Built when the activity is constructed, so it already exists before any click can pass it to
     * ShareAction.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The reward request is sent only from here, so cancelled or failed shares never reach
            // the server.
            shareSuccess();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToast("分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToast("分享已取消");
        }
    };

    private void shareSuccess() {
        // The request carries only the logged-in user id, and the callback shows either the server
        // message or a network error toast.
        retrofit.create(ShareApi.class).shareSuccess(getLoginUserId()).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // A missing body, for example on an HTTP error status, is routed into onFailure so
                // the user sees the same retry toast as for a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server's msg is shown whatever its code, so both granted and refused rewards
                // reach the user as text.
                showToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                showToast("联网失败，请重试");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the returned result to the share SDK, which needs it to finish the share and call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
