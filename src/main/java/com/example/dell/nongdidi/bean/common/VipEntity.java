package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Wap/member: date is the new (unpaid) membership order's number. */
public class VipEntity extends BaseEntity {
    private String date;

    public String getDate() { return date; }
}
