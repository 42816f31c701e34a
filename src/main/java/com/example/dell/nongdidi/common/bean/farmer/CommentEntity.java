/*
 * Read-only comment record with the author's name, usersrc, title and time, all kept as received
 * strings.
 */
package com.example.dell.nongdidi.common.bean.farmer;

public class CommentEntity {
    private String username;
    private String usersrc;
    private String title;
    private String time;

    public String getUsername() { return username; }
    public String getUsersrc() { return usersrc; }
    public String getTitle() { return title; }
    public String getTime() { return time; }
}
