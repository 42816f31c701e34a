/*
 * Carries a single ServiceIntoDataEntity object, not a list, in the field date on top of
 * BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class ServiceInfoEntity extends BaseEntity{

    private ServiceIntoDataEntity date;

    public ServiceIntoDataEntity getDate() {
        return date;
    }

    public void setDate(ServiceIntoDataEntity date) {
        this.date = date;
    }
}
