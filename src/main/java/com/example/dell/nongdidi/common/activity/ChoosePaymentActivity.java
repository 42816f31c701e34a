/*
 * Lets the user pick a default payout account from an Alipay entry and a second entry that the
 * code opens with the WeChat flag, then sends the choice to the server. initView starts loadData,
 * whose callback fills alipayEntity and bankEntity from the server list and checks the radio
 * button of the entry marked as default. Taps on the rows or radio buttons either record an id or
 * open SetAlipayActivity for a result. onActivityResult then replaces the matching entity using
 * isEditWeixin, which editAlipayInfo sets just before launching. save reads the id from the entity
 * behind the checked button and posts it with the login user id.
 */
package com.example.dell.nongdidi.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.PaymentEntity;
import com.example.dell.nongdidi.bean.common.PaymentListEntity;
import com.example.dell.nongdidi.network.api.common.PaymentApi;
import com.example.dell.nongdidi.network.api.common.SaveOpenIdApi;
import com.example.dell.nongdidi.network.api.common.SetPaymentApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ChoosePaymentActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rb_bank_card)
    RadioButton rbBank;
    @BindView(R.id.tv_zhifubao)
    TextView tvZhifubao;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_default_way)
    TextView tv_default_way;
    @BindView(R.id.rb_alipay)
    RadioButton rbAlipay;
    private static final int REQUEST_ALI = 12;
    private static final int REQUEST_BANK_CARD = 13;
    /**
     * Filled by loadData or rebuilt by onActivityResult. It stays null while no Alipay entry
     * exists, and the radio handler uses that to open the editor instead.
     */
    private PaymentEntity alipayEntity;
    /**
     * Holds each entry whose content is not the Alipay label, including the one edited with the
     * WeChat flag; when the list has several such entries, the last one wins.
     */
    private PaymentEntity bankEntity;
    private String payId;//支付宝或微信的id
    /**
     * Set by editAlipayInfo before the editor starts, so onActivityResult knows which entity and
     * text views the returned data belongs to.
     */
    private boolean isEditWeixin;//是否编辑的是微信


    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_payment;
    }

    @Override
    protected void initView() {
        tvTitle.setText("编辑支付宝信息");
        loadData();
    }

    /**
     * Fetches the user's payment entries; a null body is routed to onFailure so the dialog is
     * dismissed and one error toast shows.
     */
    private void loadData() {
        showDialog();
        PaymentApi api = retrofit.create(PaymentApi.class);
        Call<PaymentListEntity> listCall = api.getPaymentList(getLoginUserId());
        listCall.enqueue(new Callback<PaymentListEntity>() {
            @Override
            public void onResponse(Call<PaymentListEntity> call, Response<PaymentListEntity> response) {
                dismissDialog();
                PaymentListEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    List<PaymentEntity> list = body.getDate();
                    // An empty list leaves both entities null, so a tap on either radio button
                    // then opens the editor.
                    if (list.size() == 0) {
                        showToast("您还未添加收款信息");
                        return;
                    }
                    for (PaymentEntity paymentEntity : list) {
                        // Type "1" marks the server-side default: its text goes to the summary
                        // view and the matching radio button is checked. Example: an Alipay entry
                        // of type "1" checks rbAlipay and is also stored as alipayEntity below.
                        if (paymentEntity.getType().equals("1")) {
                            tv_default_way.setText("默认收款方式:\n" + paymentEntity.getContent() + "\n" + paymentEntity.getName() + ":" + paymentEntity.getIdentity());
                            if (paymentEntity.getContent().equals("支付宝")) {
                                rbAlipay.setChecked(true);
                            } else {
                                rbBank.setChecked(true);
                            }
                        }
                        if (paymentEntity.getContent().equals("支付宝")) {
                            alipayEntity = paymentEntity;
                        } else {
                            bankEntity = paymentEntity;
                        }
                    }

                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<PaymentListEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    @OnClick({R.id.ll_alipay, R.id.iv_back, R.id.rb_alipay, R.id.ll_bank_card, R.id.rb_bank_card, R.id.btn_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                editAlipayInfo(false);
                break;
            case R.id.rb_alipay:
                // With no saved Alipay entry the button is unchecked again and the editor opens,
                // so the button is not left checked without an entity behind it.
                if (alipayEntity == null) {
                    rbAlipay.setChecked(false);
                    editAlipayInfo(false);
                } else {
                    payId = alipayEntity.getId();
                }
                // The two radio buttons are handled by hand here rather than as one group, so each
                // branch clears the other.
                rbBank.setChecked(false);
                break;
            case R.id.ll_bank_card:
                // This row authorizes WeChat and saves the openid instead of opening an editor.
                authWeixin();
                break;
            case R.id.rb_bank_card:
                if (bankEntity == null) {
                    editAlipayInfo(true);
                    rbBank.setChecked(false);
                } else {
                    payId = bankEntity.getId();
                }
                rbAlipay.setChecked(false);
                break;
            case R.id.btn_save:
                save();
                break;
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
        }
    }


    /**
     * Reuses an existing WeChat authorization by asking for profile info; otherwise it starts
     * OAuth. Both report to umAuthListener, whose onComplete reads "openid" from the returned map.
     */
    private void authWeixin() {
        UMShareAPI shareAPI = UMShareAPI.get(this);

        if (shareAPI.isAuthorize(this, SHARE_MEDIA.WEIXIN)) {
            shareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        } else {
            shareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }

    }


    /**
     * Only onComplete does work; errors and cancel are logged without any message to the user.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Log.i(TAG, "onComplete: Authoriz success");
            String openId = data.get("openid");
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
     * Posts the openid for the logged-in user and shows the server message whatever its code.
     */
    private void saveOpenid(String openId) {
        SaveOpenIdApi api = retrofit.create(SaveOpenIdApi.class);
        Call<BaseEntity> call = api.saveOpenId(getLoginUserId(), openId);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                showToast(body.getMsg());
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                Log.e(TAG, "onFailure: " + t.getMessage());
                showToast("联网失败，请重试！");
            }
        });
    }

    /**
     * The local payId shadows the field: the id sent comes from the entity behind the checked
     * button, not from the value stored by the click handlers.
     */
    private void save() {
        String payId;
        if (rbBank.isChecked()) {
            payId = bankEntity.getId();
        } else {
            if (rbAlipay.isChecked()) {
                payId = alipayEntity.getId();
            } else {
                showToast("请选择默认收款方式");
                return;
            }
        }
        SetPaymentApi paymentApi = retrofit.create(SetPaymentApi.class);
        Call<BaseEntity> call = paymentApi.setPaymentWay(payId, getLoginUserId());
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code 1 closes the screen; any other code just shows the server message so
                // the user can retry.
                if (body.getCode() == 1) {
                    showToast(body.getMsg());
                    finish();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                showToast("联网失败，请重试！");
            }
        });

    }


    private void editBankCardInfo() {
        Intent intent = new Intent(this, SetBankCardActivity.class);
        if (bankEntity != null) {
            intent.putExtra("bank_info", bankEntity);
        }
        startActivityForResult(intent, REQUEST_BANK_CARD);
    }

    /**
     * @param isWeixin 是否编辑微信
     */
    private void editAlipayInfo(boolean isWeixin) {
        isEditWeixin = isWeixin;
        Intent intent = new Intent(this, SetAlipayActivity.class);
        intent.putExtra("is_weixin", isWeixin);
        if (isWeixin) {
            if (bankEntity != null) {
                intent.putExtra("alipay_info", bankEntity);
            }
        } else {
            if (alipayEntity != null) {
                intent.putExtra("alipay_info", alipayEntity);
            }
        }
        startActivityForResult(intent, REQUEST_ALI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the share SDK so a pending WeChat OAuth from authWeixin can
        // finish; the editor handling below still runs.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        // A cancelled editor or missing data leaves the entities and views untouched.
        if (data != null && resultCode == Activity.RESULT_OK) {
            String userName = data.getStringExtra("alipay_name");
            String account = data.getStringExtra("alipay_account");
            // The returned "bank_id" becomes the id of a fresh entity that holds only that id; the
            // name and account are shown in views but not stored in it.
            payId = data.getStringExtra("bank_id");
            // Example: after editAlipayInfo(false) and an OK result, alipayEntity is replaced, the
            // summary reads the Alipay label, and rbAlipay becomes checked with rbBank cleared, so
            // save would then send the new id.
            if (!isEditWeixin) {
                alipayEntity = new PaymentEntity();
                alipayEntity.setId(payId);
                tvZhifubao.setText(userName + ":" + account);
                tv_default_way.setText("默认收款方式：支付宝\n" + userName + ":" + account);
                rbAlipay.setChecked(true);
                rbBank.setChecked(false);
            } else {
                bankEntity = new PaymentEntity();
                bankEntity.setId(payId);
                tvBank.setText(userName + ":" + account);
                tv_default_way.setText("默认收款方式：微信\n" + userName + ":" + account);
                rbBank.setChecked(true);
                rbAlipay.setChecked(false);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
