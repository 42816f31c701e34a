package com.example.dell.nongdidi.bean.anth;

import com.example.dell.nongdidi.base.net.BaseEntity;

/** Reply of Index/randnum/: date holds the code sent. */
public class VerifyCodeEntity extends BaseEntity {
    private String date;

    public String getDate() { return date; }
}
