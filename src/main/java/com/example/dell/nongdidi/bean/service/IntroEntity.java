/*
 * Holds one string in the field date, read and written through getSavecontent and setSavecontent,
 * so the accessor names differ from the field.
 */
package com.example.dell.nongdidi.bean.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class IntroEntity extends BaseEntity{

    /**
     * 保存内容
     */
    private String date;

    public String getSavecontent() {
        return date;
    }

    public void setSavecontent(String savecontent) {
        this.date = savecontent;
    }
}
