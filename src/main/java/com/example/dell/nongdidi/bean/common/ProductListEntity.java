/*
 * Carries a list of ProductMessageEntity in the field date, with a getter and a setter, on top of
 * BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class ProductListEntity extends BaseEntity{

    private List<ProductMessageEntity> date;

    public List<ProductMessageEntity> getDate() {
        return date;
    }

    public void setDate(List<ProductMessageEntity> date) {
        this.date = date;
    }
}
