/*
 * Response entity extending BaseEntity whose date field holds the TradeEntity list that
 * TradeListAdapter can display.
 */
package com.example.dell.nongdidi.common.bean.farmer;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.List;

public class TradeListEntity extends BaseEntity {

    private List<TradeEntity> date;

    public List<TradeEntity> getDate() {
        return date;
    }

    public void setDate(List<TradeEntity> date) {
        this.date = date;
    }

}
