/*
 * Read-only coupon with an id and a price kept as a string.
 */
package com.example.dell.nongdidi.bean.common;

public class CouponEntity {
    private String id;
    private String price;

    public String getId() { return id; }
    public String getPrice() { return price; }
}
