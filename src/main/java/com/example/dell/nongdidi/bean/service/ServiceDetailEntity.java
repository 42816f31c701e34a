/*
 * Carries one ServiceDetailDataEntity in the field date, the type QuestionListEntity holds as a
 * list, and fixes getMarker to a ResponseCode constant.
 */
package com.example.dell.nongdidi.bean.service;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.ResponseCode;

public class ServiceDetailEntity extends BaseEntity{
    private ServiceDetailDataEntity date;

    /**
     * Every instance reports the fixed marker ResponseCode.SERVICE_DETAIL, overriding whatever
     * BaseEntity returns.
     */
    @Override
    public int getMarker() {
        return ResponseCode.SERVICE_DETAIL;
    }

    public ServiceDetailDataEntity getDate() {
        return date;
    }

    public void setDate(ServiceDetailDataEntity date) {
        this.date = date;
    }
}
