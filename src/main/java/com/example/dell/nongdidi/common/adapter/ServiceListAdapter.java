/*
 * Shows service messages with the title, whether the service is done on site, the price, the time,
 * the poster's avatar and a read tag. The avatar is registered as a child click target.
 */
package com.example.dell.nongdidi.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.ProductMessageEntity;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class ServiceListAdapter extends BaseQuickAdapter<ProductMessageEntity> {
    public ServiceListAdapter(List<ProductMessageEntity> data) {
        super(R.layout.item_service, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProductMessageEntity productEntity) {
        baseViewHolder.setText(R.id.tv_service_title, productEntity.getTitle());
        // A serve value of "1" means the service needs a home visit; any other value gives the
        // no-visit text.
        if (productEntity.getServe().equals("1")) {
            baseViewHolder.setText(R.id.tv_username, "服务需上门");
        } else {
            baseViewHolder.setText(R.id.tv_username, "服务不需上门");
        }
        TextView tvIsRead = baseViewHolder.getView(R.id.tv_isread);
        // Follows the same read rule as the product list: "1" clears the selection and shows the
        // read text, while "0" selects the tag and shows the unread text.
        tvIsRead.setSelected(!productEntity.getMessagetype().endsWith("1"));
        if (productEntity.getMessagetype().equals("1")) {
            tvIsRead.setText("已读");
        } else {
            tvIsRead.setText("未读");
        }
        baseViewHolder.addOnClickListener(R.id.iv_question_portraint);
        // The price is set without a currency sign, unlike the product list.
        baseViewHolder.setText(R.id.tv_service_price, productEntity.getPrices());
        GlideUtils.loadAvatar(mContext, productEntity.getUsersrc(), baseViewHolder.getView(R.id.iv_question_portraint));
        baseViewHolder.setText(R.id.tv_service_date, productEntity.getTime());
    }
}
