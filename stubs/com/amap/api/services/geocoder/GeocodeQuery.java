// Stand-in for the AMap search SDK GeocodeQuery: a place name (the city limit is not applied).
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName;
    }
}
