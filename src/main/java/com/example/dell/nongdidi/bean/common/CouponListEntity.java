/*
 * Carries a list of CouponEntity in the field date, with a getter and a setter, on top of
 * BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class CouponListEntity extends BaseEntity{
    private List<CouponEntity> date;

    public List<CouponEntity> getDate() {
        return date;
    }

    public void setDate(List<CouponEntity> date) {
        this.date = date;
    }
}
