package com.example.dell.nongdidi.bean;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Index/wpay: date holds the WeChat prepay id. */
public class WXPayEntity extends BaseEntity {
    private String date;

    public String getDate() { return date; }
}
