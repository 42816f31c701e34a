// Stand-in for the AMap 3D built-in positioning fix: an android Location with its city and province.
package com.autonavi.amap.mapcore;

import android.location.Location;

public class Inner_3dMap_location extends Location {
    private final String city;
    private final String province;

    public Inner_3dMap_location(Location location, String city, String province) {
        super(location);
        this.city = city;
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }
}
