/*
 * Shows the profile of another user, the service provider named by the "server_id" extra, in the
 * context of the order in "order_id". loadData sends both ids plus the logged-in user's id, and on
 * code 1 setData fills the avatar, name, credit, certification, membership tier, address and
 * technical-certification row. Other codes show the server's message, and a null body or network
 * error shows a retry toast. No loading dialog is used.
 */
package com.example.dell.nongdidi.common.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.ServiceInfoEntity;
import com.example.dell.nongdidi.bean.common.ServiceIntoDataEntity;
import com.example.dell.nongdidi.network.api.common.ServiceInfoApi;
import com.example.dell.nongdidi.util.GlideUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 用户信息界面
 */
public class UserActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_portriant)
    ImageView ivPortriant;
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_credit)
    TextView tvCredit;
    @BindView(R.id.pb_credit)
    ProgressBar pbCredit;
    @BindView(R.id.iv_certification)
    ImageView ivCertification;
    @BindView(R.id.tv_certification)
    TextView tvCertification;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_tech_certification)
    LinearLayout llTechRec;

    /**
     * Both ids come from intent extras in initView and are only read by loadData.
     */
    private String orderId;
    private String targetId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initView() {
        tvTitle.setText("用户信息");
        orderId=getIntent().getStringExtra("order_id");
        targetId=getIntent().getStringExtra("server_id");
        loadData();
    }

    /**
     * 网络请求
     */
    private void loadData(){
        ServiceInfoApi api=retrofit.create(ServiceInfoApi.class);
        // Argument order: target provider id, order id, then the logged-in user's id.
        Call<ServiceInfoEntity> call=api.serviceInfo(targetId, orderId, getLoginUserId());
        call.enqueue(new Callback<ServiceInfoEntity>() {
            @Override
            public void onResponse(Call<ServiceInfoEntity> call, Response<ServiceInfoEntity> response) {
                ServiceInfoEntity entity=response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (entity.getCode()==1){
                    setData(entity.getDate());
                }else {
                    // Unlike the other screens here, a non-1 code shows the server's own message
                    // instead of staying silent.
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ServiceInfoEntity> call, Throwable t) {
                showToast("联网失败，请重试！");
            }
        });
    }

    /**
     * 设置数据
     * @param date
     */
    private void setData(ServiceIntoDataEntity date){
        // The image is loaded with the application context, so the request is not tied to this
        // activity's lifecycle.
        GlideUtils.loadAvatar(getApplicationContext(),date.getImgsrc(),ivPortriant);
        tvUsername.setText(date.getUsername());
        tvCredit.setText("信用值："+date.getCredit());
        // The same credit value drives the text and the bar; ProgressBar clamps it into 0..max, so
        // a credit above the bar's max draws a full bar.
        pbCredit.setProgress(date.getCredit());
        // Only value 1 changes the certification row; any other value leaves the layout defaults.
        if (date.getCertificationid()==1){
            tvCertification.setText("已实名认证");
            ivCertification.setImageResource(R.mipmap.ic_certification);
        }
        // Member id 1 means gold and 2 means diamond, each with its own icon; any other value
        // shows the ordinary label and keeps the default icon.
        if (date.getMemberid()==1){
            tvVipType.setText("黄金会员");
            ivVip.setImageResource(R.mipmap.ic_gold);
        }else if (date.getMemberid()==2){
            tvVipType.setText("钻石会员");
            ivVip.setImageResource(R.mipmap.ic_diamond);
        }else {
            tvVipType.setText("普通会员");
        }
        tvAddress.setText(date.getUseraddress());
        // The technical-certification row is only ever made visible here, never hidden, so its
        // hidden state comes from the layout.
        if (date.getCertifications()==1){
            llTechRec.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        popThisOne();
    }
}
