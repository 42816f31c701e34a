/*
 * Carries a list of HomeTitle in the field date; TypeChildAdapter displays this same item type.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class HomeTypeEntity extends BaseEntity{

    private List<HomeTitle> date;

    public List<HomeTitle> getDate() {
        return date;
    }

    public void setDate(List<HomeTitle> date) {
        this.date = date;
    }
}
