/*
 * Lists child menu entries as plain titles in item_service_menu, the same row layout the parent
 * menu uses.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.HomeTitle;

import java.util.List;

public class ChildMenuAdapter extends BaseQuickAdapter<HomeTitle> {
    public ChildMenuAdapter(List<HomeTitle> data) {
        super(R.layout.item_service_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeTitle childMenuEntity) {
        baseViewHolder.setText(R.id.tv_title, childMenuEntity.getName());
        // Title taps go to the adapter's child-click listener, so the host decides what choosing a
        // child menu does.
        baseViewHolder.addOnClickListener(R.id.tv_title);
    }
}
