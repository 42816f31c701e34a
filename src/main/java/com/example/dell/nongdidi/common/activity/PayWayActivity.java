/*
 * Shows the amount to pay for the orders passed in as order_ids and order_price, and offers two
 * payment routes. The Alipay button hands the order data and this activity's handler to PayUtil.
 * The handler reacts to PAY_ZFB messages by checking the result string and closes the screen on
 * success. The WeChat button asks the server for prepayment data through WXPayApi and reports the
 * outcome as a toast.
 */
package com.example.dell.nongdidi.common.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.WXPayEntity;
import com.example.dell.nongdidi.constant.Constant;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.network.api.WXPayApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.PayUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 选择支付方式：order_ids 订单号，order_price 金额
 */
public class PayWayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_order_price)
    TextView tvOrderPrice;
    private String orderIds;
    private String price;

    /**
     * Created with the default constructor while the activity is being built, so it is bound to
     * the main thread's looper and its callbacks may show toasts. Messages other than PAY_ZFB are
     * ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == Constant.PAY_ZFB) {
                String result = (String) msg.obj;
                // A null result, or one without the resultStatus={9000} marker, counts as not
                // completed and keeps the screen open.
                if (result != null && result.contains("resultStatus={9000}")) {
                    showToast("支付成功");
                    popThis();
                } else {
                    showToast("支付未完成");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_way;
    }

    @Override
    protected void initView() {
        tvTitle.setText("选择支付方式");
        orderIds = getIntent().getStringExtra("order_ids");
        price = getIntent().getStringExtra("order_price");
        tvOrderPrice.setText("支付金额：￥" + price);
    }

    @OnClick({R.id.iv_back, R.id.btn_alipay, R.id.btn_weixin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_alipay:
                // orderIds is passed in two argument positions, together with the price and
                // Url.ALI_PAY.
                new PayUtil(this, handler, "", "", "订单支付", orderIds, price, orderIds, "", Url.ALI_PAY).AliPay();
                break;
            case R.id.btn_weixin:
                weixinPay();
                break;
            // The back arrow is the only other bound id, so it is what reaches this branch and
            // closes the screen.
            default:
                popThis();
                break;
        }
    }

    /**
     * 向服务器取预支付信息；微信支付本身不在此进行
     */
    private void weixinPay() {
        showDialog();
        retrofit.create(WXPayApi.class).wxPay(price, orderIds).enqueue(new Callback<WXPayEntity>() {
            @Override
            public void onResponse(Call<WXPayEntity> call, Response<WXPayEntity> response) {
                dismissDialog();
                WXPayEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 1 and every other code each end in a toast; nothing here leaves this
                // screen.
                if (body.getCode() == 1) {
                    showToast("微信支付未完成");
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<WXPayEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    private void popThis() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }
}
