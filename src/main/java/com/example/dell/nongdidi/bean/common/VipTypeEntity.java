/*
 * Carries a single UserInfoEntity, not a list, in the field date on top of BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class VipTypeEntity extends BaseEntity{

    private UserInfoEntity date;

    public UserInfoEntity getDate() {
        return date;
    }

    public void setDate(UserInfoEntity date) {
        this.date = date;
    }
}
