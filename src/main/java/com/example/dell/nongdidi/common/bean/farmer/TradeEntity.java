package com.example.dell.nongdidi.common.bean.farmer;

/** A wallet stream entry: type 0 withdrawn, 1 order trade, other withdrawal in progress. */
public class TradeEntity {
    private int type;
    private String orderid;
    private String addtime;
    private String content;

    public int getType() { return type; }
    public String getOrderid() { return orderid; }
    public String getAddtime() { return addtime; }
    public String getContent() { return content; }
}
