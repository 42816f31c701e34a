package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Index/balance: date is the balance as a decimal string. */
public class BalanceEntity extends BaseEntity {
    private String date;

    public String getDate() { return date; }
}
