/*
 * Edits one payment account, Alipay by default or WeChat when is_weixin is true, prefilled from an
 * optional PaymentEntity in alipay_info. Saving needs both a name and an account. It adds a new
 * record when there is no existing id and updates the record otherwise. It then hands the name,
 * account and record id back to the caller as the result.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.PaymentEntity;
import com.example.dell.nongdidi.bean.common.SetPaymentEntity;
import com.example.dell.nongdidi.network.api.common.SetPaymentInfoApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 编辑支付宝（is_weixin 为真时编辑微信）收款信息，结果带回 alipay_name、alipay_account、bank_id
 */
public class SetAlipayActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_account)
    EditText etAccount;
    private PaymentEntity entity;
    /**
     * Either 微信 or 支付宝; shown in the title and sent with every save.
     */
    private String content;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_alipay;
    }

    @Override
    protected void initView() {
        boolean isWeixin = getIntent().getBooleanExtra("is_weixin", false);
        showPayment(isWeixin ? "微信" : "支付宝", (PaymentEntity) getIntent().getSerializableExtra("alipay_info"));
    }

    /**
     * Without an entity the fields stay empty and save() will add a record rather than update one.
     */
    protected void showPayment(String content, PaymentEntity entity) {
        this.content = content;
        this.entity = entity;
        tvTitle.setText("编辑" + content + "信息");
        if (entity != null) {
            etName.setText(entity.getName());
            etAccount.setText(entity.getIdentity());
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_save})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_save) {
            save();
        } else {
            ActivityManagerUtil.getInstance().popOneActivity(this);
            finish();
        }
    }

    private void save() {
        final String name = etName.getText().toString().trim();
        final String account = etAccount.getText().toString().trim();
        if (TextUtils.isNull(name) || TextUtils.isNull(account)) {
            showToast("请输入姓名和账号");
            return;
        }
        SetPaymentInfoApi api = retrofit.create(SetPaymentInfoApi.class);
        // A missing entity and an empty id both lead to the add call.
        final String payId = entity == null ? null : entity.getId();
        Call<SetPaymentEntity> call = TextUtils.isNull(payId)
                ? api.addPaymentInfo(getLoginUserId(), name, account, content)
                : api.savePaymentInfo(getLoginUserId(), payId, name, account, content);
        showDialog();
        call.enqueue(new Callback<SetPaymentEntity>() {
            @Override
            public void onResponse(Call<SetPaymentEntity> call, Response<SetPaymentEntity> response) {
                dismissDialog();
                SetPaymentEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    Intent data = new Intent();
                    data.putExtra("alipay_name", name);
                    data.putExtra("alipay_account", account);
                    // For a new record the id comes from the reply's data, and for an update the
                    // existing id is returned, so the caller gets the id of the saved record
                    // either way.
                    data.putExtra("bank_id", TextUtils.isNull(payId) ? body.getDate() : payId);
                    // RESULT_OK is set only here; leaving with the back button finishes without
                    // setting a result.
                    setResult(RESULT_OK, data);
                    ActivityManagerUtil.getInstance().popOneActivity(SetAlipayActivity.this);
                    finish();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SetPaymentEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }
}
