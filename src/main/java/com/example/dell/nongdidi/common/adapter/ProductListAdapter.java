/*
 * Shows product messages with the name, the unit price after a currency sign, the time, the
 * poster's avatar and a read tag.
 */
package com.example.dell.nongdidi.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.ProductMessageEntity;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class ProductListAdapter extends BaseQuickAdapter<ProductMessageEntity>{
    public ProductListAdapter(List<ProductMessageEntity> data) {
        super(R.layout.item_product, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductMessageEntity productEntity) {
        baseViewHolder.setText(R.id.tv_product_title,productEntity.getName());
        baseViewHolder.setText(R.id.tv_product_price,"￥"+productEntity.getUnivalent());
        baseViewHolder.setText(R.id.tv_product_date,productEntity.getTime());
        TextView tvIsRead=baseViewHolder.getView(R.id.tv_isread);
        // A messagetype of "1" means read: the tag is unselected and reads 已读. A messagetype of
        // "0" selects the tag and shows 未读, which lets the selector style unread rows.
        tvIsRead.setSelected(!productEntity.getMessagetype().endsWith("1"));
        if(productEntity.getMessagetype().equals("1")){
            tvIsRead.setText("已读");
        }else {
            tvIsRead.setText("未读");
        }
        // No click target is registered, so the avatar here is for display only.
        GlideUtils.loadAvatar(mContext,productEntity.getUsersrc(),baseViewHolder.getView(R.id.iv_question_portraint));
    }
}
