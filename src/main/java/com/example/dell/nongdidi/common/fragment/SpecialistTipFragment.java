/*
 * Shows a full-screen, untitled dialog with a service provider's portrait and name, and two
 * seconds after each onCreate calls a registered OnTimeOut listener. The name and portrait come
 * from the argument bundle under SERVICE_NAME and SERVICE_PORTRAINT, and onCreateView reads that
 * bundle without a null check, so it must be set before showing. The timeout runs through a static
 * Handler and a static listener shared by every instance; the handler reads the listener only when
 * the message fires, so the latest setmOnTimeOut call wins.
 */
package com.example.dell.nongdidi.common.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.util.GlideUtils;

import static com.example.dell.nongdidi.constant.Constant.SERVICE_NAME;
import static com.example.dell.nongdidi.constant.Constant.SERVICE_PORTRAINT;

public class SpecialistTipFragment extends DialogFragment {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.iv_specialist_potraint)
    ImageView ivSpecialistPotraint;
    @BindView(R.id.tv_specialist_name)
    TextView tvSpecialistName;
    @BindView(R.id.tv_service_tip)
    TextView tvServiceTip;
    private Unbinder bind;
    /**
     * Static, so it outlives each dialog and stays set until replaced; while it is null the
     * timeout does nothing.
     */
    private static OnTimeOut mOnTimeOut;

    public void setmOnTimeOut(OnTimeOut mOnTimeOut) {
        SpecialistTipFragment.mOnTimeOut = mOnTimeOut;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the no-title full-screen style takes
        // effect.
        setStyle(STYLE_NO_TITLE, R.style.fragment_full_screen);
        // Each onCreate, including after recreation, queues a message to the shared handler,
        // which onDestroy removes. It fires the current listener 2000 ms later.
        handler.sendEmptyMessageDelayed(1, 2000);
        Log.i(TAG, "onCreate-----");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_specialist_tip, container);
        // Kept so onDestroyView can release the views bound here.
        bind = ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        String portraint = arguments.getString(SERVICE_PORTRAINT);
        String serviceName = arguments.getString(SERVICE_NAME);
        tvSpecialistName.setText(serviceName);
        GlideUtils.loadAvatar(getContext(), portraint, ivSpecialistPotraint);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The queued timeout goes with this dialog: a later show queues its own.
        handler.removeMessages(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    /**
     * The no-argument Handler constructor ties it to the looper of the thread that first loads
     * this class, so the listener runs on that thread.
     */
    static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mOnTimeOut != null) {
                mOnTimeOut.onTimeOut();
            }
        }
    };

    public interface OnTimeOut {
        void onTimeOut();
    }
}
