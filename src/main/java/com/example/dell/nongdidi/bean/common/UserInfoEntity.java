/*
 * Plain holder for a count and several ids, with no superclass beyond Object. VipTypeEntity
 * carries it as its payload. certificationid, memberid, caseid and gatheringid are strings with
 * getters and setters, while count is an int with both.
 */
package com.example.dell.nongdidi.bean.common;

public class UserInfoEntity{

    private int count;
    private String certificationid;
    private String memberid;
    private String caseid;
    private String gatheringid;
    /**
     * Unlike the similarly named certificationid, this is an int and has only a getter, no setter.
     */
    private int certificationsid;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCertificationid() {
        return certificationid;
    }

    public void setCertificationid(String certificationid) {
        this.certificationid = certificationid;
    }

    public String getMemberid() {
        return memberid;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public String getCaseid() {
        return caseid;
    }

    public void setCaseid(String caseid) {
        this.caseid = caseid;
    }

    public String getGatheringid() {
        return gatheringid;
    }

    public void setGatheringid(String gatheringid) {
        this.gatheringid = gatheringid;
    }

    public int getCertificationsid() {
        return certificationsid;
    }
}
