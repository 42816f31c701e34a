/*
 * Lists parent menu entries as plain titles in item_service_menu. Title taps are routed to the
 * adapter's child-click listener, so the host can react to the chosen parent menu.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.ParentMenuEntity;

import java.util.List;

public class MenuAdapter extends BaseQuickAdapter<ParentMenuEntity> {
    public MenuAdapter(List<ParentMenuEntity> data) {
        super(R.layout.item_service_menu, data);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ParentMenuEntity parentMenuEntity) {
        baseViewHolder.setText(R.id.tv_title, parentMenuEntity.getName());
        baseViewHolder.addOnClickListener(R.id.tv_title);
    }
}
