/*
 * Base of the app's screens: onCreate inflates getLayoutId(), binds ButterKnife views, builds a
 * Retrofit client for Url.HOST with Gson, and pushes the activity onto ActivityManagerUtil. Only
 * then does it call initView, so subclasses can already use bound views and retrofit there. The
 * class also offers a lazily created loading dialog, short toasts on the application context, and
 * readers of the stored user id, name and type.
 */
package com.example.dell.nongdidi.base.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.dell.nongdidi.constant.Constant;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.view.MyLoadDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有页面的基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected String TAG = getClass().getSimpleName();
    protected Retrofit retrofit;
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Each activity instance builds its own Retrofit client before initView, so requests
        // started in initView find it ready.
        retrofit = new Retrofit.Builder()
                .baseUrl(Url.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ActivityManagerUtil.getInstance().pushOneActivity(this);
        initView();
    }

    public void showToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialog() {
        if (loadingDialog == null) {
            loadingDialog = MyLoadDialog.createLoadingDialog(this);
        }
        // The dialog is never shown over a finishing activity, and a second call while it is
        // already up does nothing.
        if (!loadingDialog.isShowing() && !isFinishing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String getLoginUserId() {
        return ShareUtils.getSharePreStr(this, Constant.USER_ID);
    }

    public String getUserName() {
        return ShareUtils.getSharePreStr(this, Constant.USER_NAME);
    }

    public String getUserType() {
        return ShareUtils.getSharePreStr(this, Constant.USER_TYPE);
    }

    /**
     * Removes this page from the ActivityManagerUtil stack before finishing, mirroring the push in
     * onCreate.
     */
    public void popThisOne() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before the activity's window goes away keeps the dialog from outliving it.
        dismissDialog();
        super.onDestroy();
    }
}
