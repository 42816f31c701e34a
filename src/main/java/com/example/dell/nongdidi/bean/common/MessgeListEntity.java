/*
 * Carries a list of NoticeListEntity from the farmer bean package in the field date, with a getter
 * and a setter.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.NoticeListEntity;

import java.util.List;

public class MessgeListEntity extends BaseEntity{

    private List<NoticeListEntity> date;

    public List<NoticeListEntity> getDate() {
        return date;
    }

    public void setDate(List<NoticeListEntity> date) {
        this.date = date;
    }
}
