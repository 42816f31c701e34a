/*
 * Read-only holder for a contact's id, username and imgsrc; with no setters it is filled only by
 * reflection such as Gson.
 */
package com.example.dell.nongdidi.bean.common;

public class ContactEntity {
    private String id;
    private String username;
    private String imgsrc;

    public String getId() { return id; }
    public String getUsername() { return username; }
    public String getImgsrc() { return imgsrc; }
}
