/*
 * Carries one DataEntity in the field date, holding four integer counts, each with its own getter
 * and setter. DataEntity is a non-static inner class, so each instance belongs to an enclosing
 * MessageCountEntity. Any count not set stays at its default of 0.
 */
package com.example.dell.nongdidi.bean.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

public class MessageCountEntity extends BaseEntity{

    private DataEntity date;

    public DataEntity getDate() {
        return date;
    }

    public void setDate(DataEntity date) {
        this.date = date;
    }
    public class  DataEntity{
        private int count;
        private int goodcount;
        private int messagecount;

        public int getOrdercount() {
            return ordercount;
        }

        public void setOrdercount(int ordercount) {
            this.ordercount = ordercount;
        }

        /**
         * Declared after its accessors; field order does not change how getOrdercount and
         * setOrdercount behave.
         */
        private int ordercount;

        public int getMessagecount() {
            return messagecount;
        }

        public void setMessagecount(int messagecount) {
            this.messagecount = messagecount;
        }

        public int getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(int goodcount) {
            this.goodcount = goodcount;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
