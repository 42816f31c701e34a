/*
 * Fills the all-services grid: each HomeTitle becomes a cell with its name, an icon loaded from
 * menusrc through GlideUtils, and a hot badge.
 */
package com.example.dell.nongdidi.common.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.HomeTitle;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class AllServiceTypeAdapter extends BaseQuickAdapter<HomeTitle> {
    public AllServiceTypeAdapter(List<HomeTitle> data) {
        super(R.layout.item_all_service, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeTitle homeTitle) {
        baseViewHolder.setText(R.id.tv_service_name, homeTitle.getName());
        ImageView imageView = baseViewHolder.getView(R.id.iv_service_pic);
        GlideUtils.loadImage(mContext, homeTitle.getMenusrc(), imageView);
        ImageView ivHot=baseViewHolder.getView(R.id.iv_hot);
        // Menutype "1" marks a hot entry. Both branches set visibility, so a recycled cell never
        // keeps a badge from an earlier item. For example, "1" shows the badge and "0" hides it.
        if(homeTitle.getMenutype().equals("1")){
            ivHot.setVisibility(View.VISIBLE);
        }else {
            ivHot.setVisibility(View.GONE);
        }
    }
}
