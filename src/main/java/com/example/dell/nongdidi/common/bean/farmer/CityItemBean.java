package com.example.dell.nongdidi.common.bean.farmer;

/** A city of assets/allcity.json with its index key. */
public class CityItemBean {
    private String name;
    private String key;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
}
