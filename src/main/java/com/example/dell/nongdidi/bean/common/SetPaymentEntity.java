package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Index/gathering: date is the id of the account added or saved. */
public class SetPaymentEntity extends BaseEntity {
    private String date;

    public String getDate() { return date; }
}
