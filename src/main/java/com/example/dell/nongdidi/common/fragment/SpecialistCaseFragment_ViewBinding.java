/*
 * Puts the RecyclerView with id rv_specialist_case from the source view into
 * SpecialistCaseFragment's rv_specialist_case field, and unbind nulls it so the fragment stops
 * holding the view; the lookup throws if the id is missing or the view has another type.
 */
package com.example.dell.nongdidi.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.nongdidi.R;

public class SpecialistCaseFragment_ViewBinding implements Unbinder {
    private SpecialistCaseFragment target;

    @UiThread
    public SpecialistCaseFragment_ViewBinding(SpecialistCaseFragment target, View source) {
        this.target = target;

        target.rv_specialist_case = Utils.findRequiredViewAsType(source, R.id.rv_specialist_case, "field 'rv_specialist_case'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistCaseFragment target = this.target;
        // A null target marks the bindings as cleared, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_specialist_case = null;
    }
}
