/*
 * Shows the logged-in user's balance and lets them withdraw it to a bound Alipay account or to
 * WeChat. On start, loadData sends three separate requests: one for the balance, one for the saved
 * payout methods and one for whether WeChat is already bound. Their callbacks fill the shared
 * fields balance, alipayEntity and isWeixinAuth, and preselect the radio buttons. Tapping a payout
 * option with no bound account starts binding instead: Alipay opens SetAlipayActivity for a
 * result, which onActivityResult handles, and WeChat runs the UMeng OAuth flow and stores the
 * returned openid on the server. withdrawMoney then reads those fields and the entered amount,
 * checks them and posts the request.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.BalanceEntity;
import com.example.dell.nongdidi.bean.common.PaymentEntity;
import com.example.dell.nongdidi.bean.common.PaymentListEntity;
import com.example.dell.nongdidi.network.api.common.BalanceApi;
import com.example.dell.nongdidi.network.api.common.IsWeixinAuthApi;
import com.example.dell.nongdidi.network.api.common.PaymentApi;
import com.example.dell.nongdidi.network.api.common.SaveOpenIdApi;
import com.example.dell.nongdidi.network.api.common.WithdrawMoneyApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.FormatUtils;
import com.example.dell.nongdidi.util.TextUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class BalanceActivity extends BaseActivity {
    /**
     * Request code passed to startActivityForResult when opening SetAlipayActivity;
     * onActivityResult does not compare it, so any returned result is handled the same way.
     */
    private static final int REQUEST_ALI = 1001;
    private static final int REQUEST_WEIXIN = 1002;

    /**
     * Intent extra keys sent to SetAlipayActivity: whether the edit is for WeChat rather than
     * Alipay, and that the screen was opened from here.
     */
    public static final String IS_WEIXIN = "is_weixin";
    public static final String IS_FROM_BALANCE = "is_from_balance";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.rb_ali_pay)
    RadioButton rbAliPay;
    @BindView(R.id.tv_alipay_info)
    TextView tvAlipayInfo;
    @BindView(R.id.rb_weixin_pay)
    RadioButton rbWeixinPay;
    @BindView(R.id.tv_weixinpay_info)
    TextView tvWeixinPayInfo;
    @BindView(R.id.et_withdraw)
    EditText etWithdraw;
    /**
     * Raw balance string from the server; it stays null until the balance request succeeds with
     * code 1, and withdrawMoney refuses every amount while it is null.
     */
    private String balance;
    /**
     * The bound Alipay account; null means none is bound, so tapping the Alipay option opens the
     * edit screen instead of selecting it.
     */
    private PaymentEntity alipayEntity;
    /**
     * Account id from the edit screen's result; it is assigned whenever a result Intent is
     * present, even when resultCode is not RESULT_OK.
     */
    private String payId;
    /**
     * Records which kind of account the last editPayInfo call was for, so onActivityResult knows
     * whether the returned data is an Alipay account.
     */
    private boolean editWeixin;
    /**
     * Becomes true once the server reports WeChat as bound, either from the startup check or after
     * saveOpenid succeeds; while it is false, tapping the WeChat option starts authorization
     * instead of selecting it.
     */
    private boolean isWeixinAuth;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的余额");
        tvRight.setText("交易流水");

        // loadData only enqueues the requests, so the progress dialog shown next is closed later
        // by the balance and payment-list callbacks.
        loadData();
        showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras are read from any returned Intent, but they are applied only for RESULT_OK from
        // an Alipay edit, where a fresh PaymentEntity replaces alipayEntity and the Alipay option
        // becomes selected.
        if (data != null) {
            String userName = data.getStringExtra("alipay_name");
            String account = data.getStringExtra("alipay_account");
            payId = data.getStringExtra("bank_id");
            if (resultCode == RESULT_OK && !editWeixin) {
                alipayEntity = new PaymentEntity();
                alipayEntity.setId(payId);
                alipayEntity.setName(userName);
                alipayEntity.setIdentity(account);
                tvAlipayInfo.setText(userName + ":" + account);
                rbAliPay.setChecked(true);
            }
        }
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Balance request: on code 1 the raw value is kept in balance for the withdraw check and
        // shown formatted with the 元 suffix; other codes leave the label unchanged.
        BalanceApi api = retrofit.create(BalanceApi.class);
        Call<BalanceEntity> call = api.balance(getLoginUserId());
        call.enqueue(new Callback<BalanceEntity>() {
            @Override
            public void onResponse(Call<BalanceEntity> call, Response<BalanceEntity> response) {
                dismissDialog();
                BalanceEntity entity = response.body();
                if (entity == null) {
                    // A null body, such as from an HTTP error status, goes through onFailure so it
                    // shows the same network-error toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (entity.getCode() == 1) {
                    balance = entity.getDate();
                    String format = FormatUtils.formatStringToDecimal(balance);
                    tvBalance.setText(format + "元");
                }

            }

            @Override
            public void onFailure(Call<BalanceEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试！");
            }
        });

        // The payment-list callback also dismisses the dialog, so whichever of the two requests
        // finishes first closes it.
        PaymentApi paymentApi = retrofit.create(PaymentApi.class);
        Call<PaymentListEntity> listCall = paymentApi.getPaymentList(getLoginUserId());
        listCall.enqueue(new Callback<PaymentListEntity>() {
            @Override
            public void onResponse(Call<PaymentListEntity> call, Response<PaymentListEntity> response) {
                dismissDialog();
                PaymentListEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (entity.getCode() == 1) {
                    List<PaymentEntity> list = entity.getDate();
                    if (list.size() != 0) {
                        for (PaymentEntity paymentEntity : list) {
                            // Type "1" marks the default method, whose radio button is
                            // preselected; the content text tells Alipay apart from WeChat.
                            if (paymentEntity.getType().equals("1")) {
                                if (paymentEntity.getContent().equals("支付宝")) {
                                    rbAliPay.setChecked(true);
                                } else if (paymentEntity.getContent().equals("微信")) {
                                    rbWeixinPay.setChecked(true);
                                }
                            }
                            // Separately from the default flag, an Alipay entry becomes
                            // alipayEntity and is shown as "name:identity"; if several Alipay
                            // entries arrive, the last one wins.
                            if (paymentEntity.getContent().equals("支付宝")) {
                                alipayEntity = paymentEntity;
                                tvAlipayInfo.setText(paymentEntity.getName() + ":" +
                                        paymentEntity.getIdentity());
                            } else if (paymentEntity.getContent().equals("微信")) {

                            }
                        }
                    }

                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PaymentListEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });

        // The WeChat binding check runs silently, with no dialog dismissal and no toast; only code
        // 1 sets isWeixinAuth, so a failure leaves WeChat treated as unbound.
        IsWeixinAuthApi weixinAuthApi = retrofit.create(IsWeixinAuthApi.class);
        Call<BaseEntity> authCall = weixinAuthApi.isAuth(getLoginUserId());
        authCall.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (entity.getCode() == 1){
                    isWeixinAuth = true;
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.btn_withdraw,R.id.rb_weixin_pay,R.id.rb_ali_pay})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Radio buttons are handled by hand: selecting one always unchecks the other, and
            // selecting one with no bound account is undone and replaced by the binding flow.
            case R.id.rb_ali_pay:
                if (alipayEntity == null) {
                    rbAliPay.setChecked(false);
                    editPayInfo(false);
                }
                rbWeixinPay.setChecked(false);
                break;
            case R.id.rb_weixin_pay:
                if (!isWeixinAuth){
                    rbWeixinPay.setChecked(false);
                    authWeixin();
                }
                rbAliPay.setChecked(false);
                break;
            case R.id.btn_withdraw:
                withdrawMoney();
                break;
            case R.id.iv_back:
                popThis();
                break;
            case R.id.tv_right:
                intent = new Intent(this, TradeListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 绑定微信
     */
    private void authWeixin(){
        // If UMeng already holds a WeChat authorization, the profile is fetched; otherwise a fresh
        // OAuth verify runs. Both report to umAuthListener, whose onComplete takes the openid.
        UMShareAPI shareAPI = UMShareAPI.get(this);
        if(shareAPI.isAuthorize(this, SHARE_MEDIA.WEIXIN)){
            shareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN,umAuthListener);
        }else {
            shareAPI.doOauthVerify(this,SHARE_MEDIA.WEIXIN,umAuthListener);
        }

    }

    /**
     * 授权监听器
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i(TAG, "onComplete: Authoriz success");
            // The openid from the platform data map is sent to the server; onError and onCancel
            // only log, so the WeChat option stays unselected in those cases.
            final String openId = data.get("openid");
            saveOpenid(openId);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Log.i(TAG, "onError: Authorize fail");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Log.i(TAG, "onError: Authorize cancel");
        }
    };

    /**
     * 保存openid
     */
    private void saveOpenid(String openId){
        // Stores the openid for the logged-in user; on code 1 isWeixinAuth becomes true, so the
        // next tap on the WeChat option selects it. The server message is shown for every non-null
        // response.
        SaveOpenIdApi api = retrofit.create(SaveOpenIdApi.class);
        Call<BaseEntity> call = api.saveOpenId(getLoginUserId(),openId);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (entity.getCode() == 1) {
                    isWeixinAuth = true;
                }
                showToast(entity.getMsg());
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                Log.e(TAG,"onFailure: " + t.getMessage());
                showToast("联网失败，请重试！");
            }
        });
    }

    /**
     * 编辑支付信息
     */
    private void editPayInfo(boolean isWeixin) {
        // Saved before launching so onActivityResult can tell which kind of account comes back;
        // the current Alipay account is passed along for editing only in the Alipay case.
        editWeixin = isWeixin;
        Intent intent = new Intent(this, SetAlipayActivity.class);
        if (!isWeixin) {
            intent.putExtra("alipay_info", alipayEntity);
        }
        intent.putExtra(IS_WEIXIN, isWeixin);
        intent.putExtra(IS_FROM_BALANCE, true);
        startActivityForResult(intent, REQUEST_ALI);
    }

    /**
     * 提现申请
     */
    private void withdrawMoney() {
        String type;
        // Withdraw type sent to the server is "1" for Alipay and "0" for WeChat; with neither
        // selected, no request is sent.
        if (rbAliPay.isChecked()) {
            type = "1";
        } else if (rbWeixinPay.isChecked()) {
            type = "0";
        } else {
            showToast("请选择提现方式");
            return;
        }
        final String amount = etWithdraw.getText().toString().trim();
        // The empty check guards the parse; amounts compare as floats, so balance "100.00" with
        // input "100.5" is refused, and so is any amount while the balance has not loaded.
        if (!TextUtils.isNull(amount) && (TextUtils.isNull(balance) || Float.parseFloat(amount) > Float.parseFloat(balance))) {
            showToast("余额不足");
            return;
        }
        // Reached only when the amount is empty or within the balance, since a non-empty amount
        // above the balance has already returned.
        if (TextUtils.isNull(amount)) {
            showToast("请输入提现金额");
            return;
        }
        showDialog();
        WithdrawMoneyApi api = retrofit.create(WithdrawMoneyApi.class);
        Call<BaseEntity> call = api.withdraw(getLoginUserId(), getUserName(), amount, type);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                BaseEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 1 means the request awaits review and code 2 means it was paid out at once;
                // both close the screen, while any other code shows the server message and keeps
                // the screen open.
                if (entity.getCode() == 1) {
                    popThis();
                    showToast("提现申请成功，请耐心等待审核！");
                }else if (entity.getCode() == 2){
                    popThis();
                    showToast("提现成功");
                }else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试！");
            }
        });
    }

    /**
     * Removes this screen from the activity stack kept by ActivityManagerUtil before finishing it,
     * so that stack and the real back stack stay in step.
     */
    private void popThis() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }
}
