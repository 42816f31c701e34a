/*
 * Gson fills this read-only record; with no setters its values change only by reflection. Only
 * type is numeric: univalent, prices and time stay strings that need parsing before arithmetic,
 * and messagetype is a string too, so tests against it must use equals.
 */
package com.example.dell.nongdidi.bean.common;

/** A goods or service message; ids as Demand's: id order id, orderid order number, otherid the other party. */
public class ProductMessageEntity {
    private String id;
    private String orderid;
    private String otherid;
    private String username;
    /**
     * An int, so a reply that lacks this key leaves it at 0.
     */
    private int type;
    private String name;
    private String univalent;
    private String time;
    private String messagetype;
    private String usersrc;
    private String title;
    private String serve;
    private String prices;

    public String getId() { return id; }
    public String getOrderid() { return orderid; }
    public String getOtherid() { return otherid; }
    public String getUsername() { return username; }
    public int getType() { return type; }
    public String getName() { return name; }
    public String getUnivalent() { return univalent; }
    public String getTime() { return time; }
    public String getMessagetype() { return messagetype; }
    public String getUsersrc() { return usersrc; }
    public String getTitle() { return title; }
    public String getServe() { return serve; }
    public String getPrices() { return prices; }
}
