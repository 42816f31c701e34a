/*
 * Holds a single city name; the no-argument constructor leaves it null until setCityName is
 * called.
 */
package com.example.dell.nongdidi.common.bean.farmer;

public class CountryEntity {

    private String cityName;

    public CountryEntity(String cityName) {
        this.cityName = cityName;
    }

    public CountryEntity() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
