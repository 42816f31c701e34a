/*
 * Shows the VIP plan handed over by the previous screen through the vip_price, vip_time and
 * vip_type extras. The user can tap one coupon from the list loaded for the logged-in user, and
 * the confirm button posts the order through VipApi. A successful reply supplies the order ids,
 * which go to PayWayActivity together with the amount left after the coupon, and this screen then
 * closes. The coupon field is the only state shared between the list click and the order request.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.CouponEntity;
import com.example.dell.nongdidi.bean.common.CouponListEntity;
import com.example.dell.nongdidi.bean.common.VipEntity;
import com.example.dell.nongdidi.common.adapter.CouponAdapter;
import com.example.dell.nongdidi.network.api.common.CouponListApi;
import com.example.dell.nongdidi.network.api.common.VipApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.FormatUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 确认会员订单：vip_price、vip_time、vip_type，可选优惠券
 */
public class ConfirmOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_vip_type)
    TextView tvVipType;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.tv_vip_price)
    TextView tvVipPrice;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.rv_coupon)
    RecyclerView rvCoupon;
    private CouponAdapter adapter;
    private String price;
    private String time;
    private String type;
    /**
     * Last coupon tapped in the list, or null if none was tapped. Tapping another coupon replaces
     * it, and nothing in this class sets it back to null.
     */
    private CouponEntity coupon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_confirm_order;
    }

    @Override
    protected void initView() {
        tvTitle.setText("确认订单");
        price = getIntent().getStringExtra("vip_price");
        time = getIntent().getStringExtra("vip_time");
        type = getIntent().getStringExtra("vip_type");
        // Any type other than "2", including a missing extra, is shown as the gold tier.
        tvVipType.setText("2".equals(type) ? "钻石会员" : "黄金会员");
        tvVipTime.setText("期限：" + time + "年");
        tvVipPrice.setText("价格：￥" + price);
        adapter = new CouponAdapter(new ArrayList<CouponEntity>());
        rvCoupon.setLayoutManager(new LinearLayoutManager(this));
        rvCoupon.setAdapter(adapter);
        rvCoupon.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                coupon = adapter.getItem(position);
                tvCoupon.setText("已选优惠券：￥" + coupon.getPrice());
            }
        });
        // Coupons load asynchronously, so the list stays empty until the reply arrives. A reply
        // whose code is not 1 is ignored without any message.
        retrofit.create(CouponListApi.class).getCoupons(getLoginUserId()).enqueue(new Callback<CouponListEntity>() {
            @Override
            public void onResponse(Call<CouponListEntity> call, Response<CouponListEntity> response) {
                CouponListEntity body = response.body();
                if (body == null) {
                    // A missing body, for example on a non-2xx response, is routed into onFailure
                    // so it gets the same network-error toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    adapter.setNewData(body.getDate());
                }
            }

            @Override
            public void onFailure(Call<CouponListEntity> call, Throwable t) {
                showToast("联网失败，请重试");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_confirm})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_confirm) {
            placeOrder();
        } else {
            popThis();
        }
    }

    private void placeOrder() {
        showDialog();
        // When no coupon was picked, a null coupon id is passed to the request.
        String couponId = coupon == null ? null : coupon.getId();
        retrofit.create(VipApi.class).beVip(getLoginUserId(), price, time, type, couponId).enqueue(new Callback<VipEntity>() {
            @Override
            public void onResponse(Call<VipEntity> call, Response<VipEntity> response) {
                dismissDialog();
                VipEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    // The amount to pay is the price minus the coupon value: price "198" with
                    // coupon "20" gives 178.0. Both strings must parse as floats, or parseFloat
                    // throws.
                    float pay = Float.parseFloat(price) - (coupon == null ? 0 : Float.parseFloat(coupon.getPrice()));
                    Intent intent = new Intent(ConfirmOrderActivity.this, PayWayActivity.class);
                    intent.putExtra("order_ids", body.getDate());
                    // Math.max clamps the amount at zero, so a coupon of "50" on a price of "30"
                    // yields 0 rather than -20.
                    intent.putExtra("order_price", FormatUtils.formatStringToDecimal(String.valueOf(Math.max(pay, 0))));
                    startActivity(intent);
                    // Closing here takes the confirm screen out of the back stack once the payment
                    // screen has been started.
                    popThis();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<VipEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    /**
     * Calls ActivityManagerUtil.popOneActivity for this screen, then finish(). The back arrow and
     * a successful order both end here.
     */
    private void popThis() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }
}
