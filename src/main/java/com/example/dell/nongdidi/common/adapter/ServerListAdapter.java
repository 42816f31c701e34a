/*
 * Lists the servers attached to an order: add time, server name, total price after a currency
 * sign, and an avatar loaded from img. Only the chat icon is a click target, reported through the
 * child-click listener with the row position.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.ServerEntity;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class ServerListAdapter extends BaseQuickAdapter<ServerEntity> {
    public ServerListAdapter(List<ServerEntity> data) {
        super(R.layout.item_order_server, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServerEntity serverEntity) {
        baseViewHolder.setText(R.id.tv_order_date,serverEntity.getAddtime());
        baseViewHolder.setText(R.id.tv_content,serverEntity.getUsername());
        baseViewHolder.setText(R.id.tv_order_price,"￥"+serverEntity.getTotalprice());
        GlideUtils.loadAvatar(mContext,serverEntity.getImg(),baseViewHolder.getView(R.id.iv_order_portraint));
        baseViewHolder.addOnClickListener(R.id.iv_chat);
    }
}
