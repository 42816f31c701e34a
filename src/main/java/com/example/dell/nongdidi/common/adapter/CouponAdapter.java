/*
 * Renders coupons in item_coupon, showing only each coupon's price as its denomination; no
 * row-level clicks are wired.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.CouponEntity;

import java.util.List;

public class CouponAdapter extends BaseQuickAdapter<CouponEntity> {
    public CouponAdapter(List<CouponEntity> data) {
        super(R.layout.item_coupon, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CouponEntity couponEntity) {
        // No currency prefix is added here, unlike the order and product adapters.
        baseViewHolder.setText(R.id.tv_coupon_denomination,couponEntity.getPrice());
    }
}
