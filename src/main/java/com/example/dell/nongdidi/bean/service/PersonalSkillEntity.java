/*
 * Carries a list of HomeTitle in the field date, the same item type that HomeTypeEntity carries
 * and TypeChildAdapter displays.
 */
package com.example.dell.nongdidi.bean.service;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.HomeTitle;

import java.util.List;

public class PersonalSkillEntity extends BaseEntity{

    private List<HomeTitle> date;

    public List<HomeTitle> getDate() {
        return date;
    }

    public void setDate(List<HomeTitle> date) {
        this.date = date;
    }
}
