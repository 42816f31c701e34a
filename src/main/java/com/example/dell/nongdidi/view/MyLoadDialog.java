/*
 * Builds a title-less loading dialog from the loaddialog layout with the loading_dialog style, but
 * does not show it. The back key can cancel it, while a touch outside cannot, and the caller must
 * call show and dismiss.
 */
package com.example.dell.nongdidi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.dell.nongdidi.R;

/**
 * description：自定义加载类
 */
public class MyLoadDialog {
    public static Dialog createLoadingDialog(Context context) {
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);

        // Window features must be requested before any setContentView call, or the platform
        // throws.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View v = LayoutInflater.from(context).inflate(R.layout.loaddialog, null);
        RelativeLayout layout = v.findViewById(R.id.dialog_view);
        loadingDialog.setContentView(v);
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));

        return loadingDialog;
    }
}
