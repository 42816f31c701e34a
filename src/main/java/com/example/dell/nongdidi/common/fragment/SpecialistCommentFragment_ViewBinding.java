/*
 * Looks up the RecyclerView with id rv_specialist_comment inside the source view and stores it in
 * SpecialistCommentFragment's rvSpecialistComment field; unbind sets the field back to null.
 * Binding throws if that id is absent from the view tree or names something other than a
 * RecyclerView.
 */
package com.example.dell.nongdidi.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.nongdidi.R;

public class SpecialistCommentFragment_ViewBinding implements Unbinder {
    private SpecialistCommentFragment target;

    @UiThread
    public SpecialistCommentFragment_ViewBinding(SpecialistCommentFragment target, View source) {
        this.target = target;

        target.rvSpecialistComment = Utils.findRequiredViewAsType(source, R.id.rv_specialist_comment, "field 'rvSpecialistComment'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistCommentFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the field makes unbind a one-time call.
        this.target = null;

        target.rvSpecialistComment = null;
    }
}
