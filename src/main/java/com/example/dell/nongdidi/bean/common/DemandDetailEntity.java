/*
 * Wraps one Demand under the JSON key date, beside BaseEntity's code and msg.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.bean.farmer.Demand;

/** Reply of Index/orderinfo: one order. */
public class DemandDetailEntity extends BaseEntity {
    private Demand date;

    public Demand getDate() { return date; }
}
