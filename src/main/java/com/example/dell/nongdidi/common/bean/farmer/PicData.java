package com.example.dell.nongdidi.common.bean.farmer;

/** A picked picture's path (client side only). */
public class PicData {
    private String picUrl;

    public String getPicUrl() { return picUrl; }
    public void setPicUrl(String picUrl) { this.picUrl = picUrl; }
}
