/*
 * A read-only notice list row holding its id, title and added time as received strings.
 */
package com.example.dell.nongdidi.common.bean.farmer;

public class NoticeListEntity {
    private String id;
    private String title;
    private String addtime;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getAddtime() { return addtime; }
}
