/*
 * Carries a single GoodsDetail object, not a list, in the field date on top of BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class GoodsDetailEntity extends BaseEntity{

    private GoodsDetail date;

    public GoodsDetail getDate() {
        return date;
    }

    public void setDate(GoodsDetail date) {
        this.date = date;
    }
}
