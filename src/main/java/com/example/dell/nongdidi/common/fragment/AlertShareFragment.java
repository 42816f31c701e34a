/*
 * Shows a title-less, full-screen share prompt dialog. Creating its view records the
 * is_share_shown flag through ShareUtils. The close icon only dismisses, while the share button
 * dismisses and then opens ShareActivity.
 */
package com.example.dell.nongdidi.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.activity.ShareActivity;
import com.example.dell.nongdidi.util.ShareUtils;

public class AlertShareFragment extends DialogFragment{
    private Unbinder bind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_full_screen);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alert_share, container);
        bind = ButterKnife.bind(this, view);
        // Written on every view creation, so the flag is set as soon as the prompt is displayed,
        // whether or not the user goes on to share.
        ShareUtils.putSharePre(getContext(), "is_share_shown",true);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    @OnClick({R.id.btn_share, R.id.iv_alert_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_alert_close:
                dismiss();
                break;
            case R.id.btn_share:
                // dismiss commits its removal asynchronously, so the fragment is still attached
                // when toShare uses getActivity.
                dismiss();
                toShare();
                break;
        }
    }

    private void toShare() {
        startActivity(new Intent(getActivity(), ShareActivity.class));
    }
}
