// Stand-in for the AMap search SDK RegeocodeResult (never produced here).
package com.amap.api.services.geocoder;

public class RegeocodeResult {
}
