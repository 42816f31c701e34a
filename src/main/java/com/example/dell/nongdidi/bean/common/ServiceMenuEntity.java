/*
 * Carries a list of ParentMenuEntity in the field date, with a getter and a setter, on top of
 * BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class ServiceMenuEntity extends BaseEntity{

    private List<ParentMenuEntity> date;

    public List<ParentMenuEntity> getDate() {
        return date;
    }

    public void setDate(List<ParentMenuEntity> date) {
        this.date = date;
    }
}
