/*
 * Carries a list of ServiceDetailDataEntity from the service bean package in the field date;
 * ServiceDetailEntity holds a single item of this same type.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.service.ServiceDetailDataEntity;

import java.util.List;

public class QuestionListEntity extends BaseEntity{

    private List<ServiceDetailDataEntity> date;

    public List<ServiceDetailDataEntity> getDate() {
        return date;
    }

    public void setDate(List<ServiceDetailDataEntity> date) {
        this.date = date;
    }
}
