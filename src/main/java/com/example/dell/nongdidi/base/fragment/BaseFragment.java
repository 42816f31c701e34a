/*
 * Fragment counterpart of BaseActivity: onCreateView inflates getLayoutId(), binds views, builds a
 * Retrofit client for Url.HOST and then calls initViews, so views and retrofit are ready there.
 * Toasts use the application context and are skipped once the fragment has no context. The loading
 * dialog is created lazily on the hosting activity and dismissed when the view is destroyed.
 */
package com.example.dell.nongdidi.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.dell.nongdidi.constant.Constant;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.view.MyLoadDialog;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment {

    protected Retrofit retrofit;
    private Dialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        retrofit = new Retrofit.Builder()
                .baseUrl(Url.HOST)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        initViews(view);
        return view;
    }

    public void showToast(String msg) {
        if (getContext() != null) {
            Toast.makeText(getContext().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showDialog() {
        // Without a host activity there is no window for the dialog, so the call is ignored.
        if (getActivity() == null) return;
        if (loadingDialog == null) {
            loadingDialog = MyLoadDialog.createLoadingDialog(getActivity());
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public String getLoginUserId() {
        // These readers pass getContext() straight through, so call them only while the fragment
        // is attached.
        return ShareUtils.getSharePreStr(getContext(), Constant.USER_ID);
    }

    public String getUserType() {
        return ShareUtils.getSharePreStr(getContext(), Constant.USER_TYPE);
    }

    @Override
    public void onDestroyView() {
        dismissDialog();
        super.onDestroyView();
    }
}
