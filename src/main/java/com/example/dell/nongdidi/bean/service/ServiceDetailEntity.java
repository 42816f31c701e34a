package com.example.dell.nongdidi.bean.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class ServiceDetailEntity extends BaseEntity{
    private ServiceDetailDataEntity date;

    /**
     * Every instance reports the fixed marker 1001, overriding whatever BaseEntity returns.
     */
    @Override
    public int getMarker() {
        return 1001;
    }

    public ServiceDetailDataEntity getDate() {
        return date;
    }

    public void setDate(ServiceDetailDataEntity date) {
        this.date = date;
    }
}
