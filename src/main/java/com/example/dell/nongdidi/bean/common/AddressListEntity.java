/*
 * Carries a list of AddressEntity from the farmer bean package in the field date, with a getter
 * and a setter; it stays null until set.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.AddressEntity;

import java.util.List;

public class AddressListEntity extends BaseEntity{

    private List<AddressEntity> date;

    public List<AddressEntity> getDate() {
        return date;
    }

    public void setDate(List<AddressEntity> date) {
        this.date = date;
    }
}
