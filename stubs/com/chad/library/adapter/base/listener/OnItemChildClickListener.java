// Stand-in for BaseRecyclerViewAdapterHelper 2.x OnItemChildClickListener: taps on views registered with addOnClickListener.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemChildClickListener extends SimpleClickListener {

    @Override
    public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
