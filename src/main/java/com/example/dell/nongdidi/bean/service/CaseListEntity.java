/*
 * Carries a list of CaseEntity from the farmer bean package in the field date, with a getter and a
 * setter.
 */
package com.example.dell.nongdidi.bean.service;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.CaseEntity;

import java.util.List;

public class CaseListEntity extends BaseEntity{

    private List<CaseEntity> date;

    public List<CaseEntity> getDate() {
        return date;
    }

    public void setDate(List<CaseEntity> date) {
        this.date = date;
    }
}
