// Stand-in for the AMap MyLocationStyle (blue-dot settings).
package com.amap.api.maps.model;

public class MyLocationStyle {
    public static final int LOCATION_TYPE_SHOW = 0;
    private int type = 4;

    /**
     * This stub ignores colours and interval, which AMap applies.
     */
    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public MyLocationStyle interval(long millis) {
        return this;
    }

    public int getMyLocationType() {
        return type;
    }
}
