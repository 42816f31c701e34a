/*
 * Fills each item_specialist row from one ServiceDetailDataEntity with the user name, labelled
 * title, price, optional description, a GlideUtils avatar, whether service is on-site, and the
 * address. Taps on the iv_get_order button are registered as child clicks, so the hosting list can
 * tell them apart from whole-row clicks.
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.service.ServiceDetailDataEntity;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.TextUtils;

import java.util.List;

public class ServiceOrderAdapter extends BaseQuickAdapter<ServiceDetailDataEntity> {

    /**
     * Kept only for GlideUtils.loadAvatar in convert.
     */
    private Context context;

    public ServiceOrderAdapter(Context context, List<ServiceDetailDataEntity> data) {
        super(R.layout.item_specialist, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ServiceDetailDataEntity serviceOrderEntity) {
        baseViewHolder.setText(R.id.tv_name, serviceOrderEntity.getUsername());
        baseViewHolder.setText(R.id.tv_service_name, "名称：" + serviceOrderEntity.getTitle());
        baseViewHolder.setText(R.id.tv_price, "价格：" + serviceOrderEntity.getPrices());
        // When TextUtils.isNull reports true for the cart data, the row shows an empty string
        // instead of a bare description label.
        baseViewHolder.setText(R.id.tv_content, TextUtils.isNull(serviceOrderEntity.getCartdata())?"":"描述：" + serviceOrderEntity.getCartdata());

        //专家头像
        ImageView ivPortraint = baseViewHolder.getView(R.id.iv_portraint);
        GlideUtils.loadAvatar(context, serviceOrderEntity.getImg(), ivPortraint);
        // Without this registration, an OnItemChildClickListener on the list gets no callback for
        // this button.
        baseViewHolder.addOnClickListener(R.id.iv_get_order);
        // Only the exact string "1" shows yes; any other value, such as "0", shows no.
        if(serviceOrderEntity.getServe().equals("1")){
            baseViewHolder.setText(R.id.tv_is_indoor, "上门服务：是");
        } else {
            baseViewHolder.setText(R.id.tv_is_indoor, "上门服务：否");
        }
        baseViewHolder.setText(R.id.tv_address, "服务地址：" + serviceOrderEntity.getSite());
    }
}
