/*
 * Binds DealOrderTipFragment's rvDealOrder to the rv_deal_order view, failing with the given field
 * description if that view is missing. unbind clears both the field and this binding's own target
 * reference.
 */
package com.example.dell.nongdidi.common.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dell.nongdidi.R;

public class DealOrderTipFragment_ViewBinding implements Unbinder {
  private DealOrderTipFragment target;

  @UiThread
  public DealOrderTipFragment_ViewBinding(DealOrderTipFragment target, View source) {
    this.target = target;

    target.rvDealOrder = Utils.findRequiredViewAsType(source, R.id.rv_deal_order, "field 'rvDealOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealOrderTipFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDealOrder = null;
  }
}
