/*
 * Read-only profile record. credit, certificationid, memberid and certifications are ints, so a
 * missing key leaves 0 and a non-numeric value makes Gson fail the parse; the text fields stay
 * null when absent.
 */
package com.example.dell.nongdidi.bean.common;

/** A user's profile as Index/info returns it. */
public class ServiceIntoDataEntity {
    private String imgsrc;
    private String username;
    private String useraddress;
    private int credit;
    private int certificationid;
    private int memberid;
    private int certifications;

    public String getImgsrc() { return imgsrc; }
    public String getUsername() { return username; }
    public String getUseraddress() { return useraddress; }
    public int getCredit() { return credit; }
    public int getCertificationid() { return certificationid; }
    public int getMemberid() { return memberid; }
    public int getCertifications() { return certifications; }
}
