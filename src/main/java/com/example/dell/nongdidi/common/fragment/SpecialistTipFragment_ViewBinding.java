/*
 * Fills SpecialistTipFragment's three @BindView fields from the view inflated from
 * fragment_specialist_tip, and unbind nulls all three; the fragment's ButterKnife.bind call in
 * onCreateView creates it and onDestroyView calls unbind. Each lookup throws if its id is missing
 * or holds a view of another type.
 */
package com.example.dell.nongdidi.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.nongdidi.R;

public class SpecialistTipFragment_ViewBinding implements Unbinder {
    private SpecialistTipFragment target;

    @UiThread
    public SpecialistTipFragment_ViewBinding(SpecialistTipFragment target, View source) {
        this.target = target;

        target.ivSpecialistPotraint = Utils.findRequiredViewAsType(source, R.id.iv_specialist_potraint, "field 'ivSpecialistPotraint'", ImageView.class);
        target.tvSpecialistName = Utils.findRequiredViewAsType(source, R.id.tv_specialist_name, "field 'tvSpecialistName'", TextView.class);
        target.tvServiceTip = Utils.findRequiredViewAsType(source, R.id.tv_service_tip, "field 'tvServiceTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistTipFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first turns a second unbind into an IllegalStateException; each
        // onCreateView makes a fresh binding, so one unbind per view is what the fragment relies
        // on.
        this.target = null;

        target.ivSpecialistPotraint = null;
        target.tvSpecialistName = null;
        target.tvServiceTip = null;
    }
}
