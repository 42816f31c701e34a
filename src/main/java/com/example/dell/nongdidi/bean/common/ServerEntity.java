/*
 * One quote in ServiceOrderEntity's server list; totalprice and addtime are strings, so sorting or
 * summing them needs parsing first.
 */
package com.example.dell.nongdidi.bean.common;

/** A specialist's quote on a service request. */
public class ServerEntity {
    private String id;
    private String username;
    private String img;
    private String addtime;
    private String totalprice;

    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getImg() { return img; }
    public String getAddtime() { return addtime; }
    public String getTotalprice() { return totalprice; }
}
