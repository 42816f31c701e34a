/*
 * Carries a list of PaymentEntity in the field date, with a getter and a setter, on top of
 * BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class PaymentListEntity extends BaseEntity{

    private List<PaymentEntity> date;

    public List<PaymentEntity> getDate() {
        return date;
    }

    public void setDate(List<PaymentEntity> date) {
        this.date = date;
    }
}
