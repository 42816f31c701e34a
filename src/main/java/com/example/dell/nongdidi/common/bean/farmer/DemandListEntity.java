/*
 * Response entity extending BaseEntity that carries a list of Demand items in its date field.
 */
package com.example.dell.nongdidi.common.bean.farmer;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class DemandListEntity extends BaseEntity {

    private List<Demand> date;

    public List<Demand> getDate() {
        return date;
    }

    public void setDate(List<Demand> date) {
        this.date = date;
    }
}
