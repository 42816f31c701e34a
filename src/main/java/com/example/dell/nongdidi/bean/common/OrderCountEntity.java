/*
 * Carries one CountEntity with ordernum and goodnum in the field date. Neither date nor the counts
 * has a setter, so code outside these classes can only read them.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class OrderCountEntity extends BaseEntity{

    private CountEntity date;

    public OrderCountEntity.CountEntity getDate() {
        return date;
    }

    public class CountEntity{
        private int ordernum;//订单个数

        public int getOrdernum() {
            return ordernum;
        }

        public int getGoodnum() {
            return goodnum;
        }

        private int goodnum;
    }
}
