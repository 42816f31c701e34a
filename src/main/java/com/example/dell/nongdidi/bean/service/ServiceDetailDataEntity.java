/*
 * Gson fills this read-only order record. Every field is a string, prices included, and any field
 * missing from the reply stays null. Splitting imgsrc on commas yields its pictures, for example
 * "a.jpg,b.jpg" gives two.
 */
package com.example.dell.nongdidi.bean.service;

/** A service request (order) as the specialist sees it; imgsrc is a comma-separated picture list. */
public class ServiceDetailDataEntity {
    private String id;
    private String username;
    private String title;
    private String prices;
    private String cartdata;
    private String img;
    private String imgsrc;
    private String serve;
    private String site;

    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getTitle() { return title; }
    public String getPrices() { return prices; }
    public String getCartdata() { return cartdata; }
    public String getImg() { return img; }
    public String getImgsrc() { return imgsrc; }
    public String getServe() { return serve; }
    public String getSite() { return site; }
}
