/*
 * Logs in with phone and password: the login button checks both fields, shows the loading dialog
 * and posts them through LoginApi. On code 1 the returned user record is stored with
 * AuthUtils.saveUserInfo and the page closes; any other code shows the server's message. The back
 * arrow closes the page through popThisOne, so it also leaves the ActivityManagerUtil stack.
 */
package com.example.dell.nongdidi.anth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.anth.LoginEntity;
import com.example.dell.nongdidi.network.api.auth.LoginApi;
import com.example.dell.nongdidi.util.AuthUtils;
import com.example.dell.nongdidi.util.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 登录：手机号和密码
 */
public class LoginActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_login_phone)
    EditText etPhone;
    @BindView(R.id.et_login_pwd)
    EditText etPwd;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tvTitle.setText("登录");
    }

    @OnClick({R.id.iv_back, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popThisOne();
                break;
            case R.id.btn_login:
                login();
                break;
        }
    }

    private void login() {
        // The phone is trimmed but the password is sent exactly as typed, so leading or trailing
        // spaces count as part of it.
        String phone = etPhone.getText().toString().trim();
        String pwd = etPwd.getText().toString();
        // Checks run in order and stop at the first failing field, so a blank phone hides a blank
        // password until the phone is filled.
        if (TextUtils.isNull(phone)) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isNull(pwd)) {
            showToast("请输入密码");
            return;
        }
        showDialog();
        retrofit.create(LoginApi.class).login(phone, pwd).enqueue(new Callback<LoginEntity>() {
            @Override
            public void onResponse(Call<LoginEntity> call, Response<LoginEntity> response) {
                // Both callbacks dismiss the dialog first, so the spinner ends whatever the
                // outcome.
                dismissDialog();
                LoginEntity body = response.body();
                // Retrofit leaves the body null for a non-2xx status; routing that to onFailure
                // shows the same toast as a lost connection.
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    AuthUtils.saveUserInfo(getApplicationContext(), body.getDate());
                    popThisOne();
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }
}
