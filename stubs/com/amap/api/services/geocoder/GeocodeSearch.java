// Stand-in for the AMap search SDK GeocodeSearch: asks android.location.Geocoder, answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private static Geocoder geocoder;
    private static Context owner;
    private final Context context;
    private OnGeocodeSearchListener listener;

    /** The one Geocoder of the application that the map and the search ask, so a run can feed it. */
    public static Geocoder sharedGeocoder(Context context) {
        Context app = context.getApplicationContext();
        if (geocoder == null || owner != app) {
            geocoder = new Geocoder(app, Locale.CHINA);
            owner = app;
        }
        return geocoder;
    }

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        sharedGeocoder(context).getFromLocationName(query.locationName, 1, new Geocoder.GeocodeListener() {
            @Override
            public void onGeocode(List<Address> addresses) {
                answer(addresses);
            }

            @Override
            public void onError(String errorMessage) {
                answer(new ArrayList<Address>());
            }
        });
    }

    private void answer(final List<Address> addresses) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> found = new ArrayList<>();
                for (Address a : addresses) {
                    found.add(new GeocodeAddress(new LatLonPoint(a.getLatitude(), a.getLongitude())));
                }
                if (listener != null) {
                    listener.onGeocodeSearched(new GeocodeResult(found), 1000);
                }
            }
        });
    }
}
