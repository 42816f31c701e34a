// Stand-in for BaseRecyclerViewAdapterHelper 2.x OnItemClickListener: taps on a row outside its registered children.
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {

    @Override
    public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }
}
