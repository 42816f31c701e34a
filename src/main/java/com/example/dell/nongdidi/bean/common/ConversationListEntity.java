/*
 * Carries a list of ContactEntity in the field date, with a getter and a setter, on top of
 * BaseEntity.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class ConversationListEntity extends BaseEntity{

    private List<ContactEntity> date;

    public List<ContactEntity> getDate() {
        return date;
    }

    public void setDate(List<ContactEntity> date) {
        this.date = date;
    }
}
