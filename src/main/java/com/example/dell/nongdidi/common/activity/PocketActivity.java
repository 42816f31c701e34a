/*
 * Shows the logged-in user's coupons and links to the balance and payment-method screens. The
 * coupon list starts empty and is filled once the CouponListApi reply arrives with code 1. Any
 * other code shows the server's message, and a missing body or network error shows a retry toast.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.CouponEntity;
import com.example.dell.nongdidi.bean.common.CouponListEntity;
import com.example.dell.nongdidi.common.adapter.CouponAdapter;
import com.example.dell.nongdidi.network.api.common.CouponListApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 我的钱包：余额、收款方式、优惠券
 */
public class PocketActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    /**
     * Same adapter type as on the order confirmation screen, but no item click is attached here,
     * so coupons are only listed.
     */
    private CouponAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pocket;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的钱包");
        adapter = new CouponAdapter(new ArrayList<CouponEntity>());
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.setAdapter(adapter);
        retrofit.create(CouponListApi.class).getCoupons(getLoginUserId()).enqueue(new Callback<CouponListEntity>() {
            @Override
            public void onResponse(Call<CouponListEntity> call, Response<CouponListEntity> response) {
                CouponListEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    adapter.setNewData(body.getDate());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CouponListEntity> call, Throwable t) {
                showToast("联网失败，请重试");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_pocket_balance, R.id.tv_pocket_payment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_pocket_balance:
                startActivity(new Intent(this, BalanceActivity.class));
                break;
            case R.id.tv_pocket_payment:
                startActivity(new Intent(this, ChoosePaymentActivity.class));
                break;
            // Only the back arrow reaches the default branch, since it is the only other id bound
            // in @OnClick.
            default:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
        }
    }
}
