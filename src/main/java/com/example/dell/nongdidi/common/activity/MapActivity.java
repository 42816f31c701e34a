/*
 * Shows an AMap map with one marker at coordinates passed as strings under the "lat" and "long"
 * extras, along with the device's own location. initView reads the extras, and the code after
 * super.onCreate relies on the bound views and on lat and lng already being set. The map view's
 * onCreate, onResume, onPause and onDestroy are forwarded from the activity's matching lifecycle
 * methods, as AMap's MapView requires.
 */
package com.example.dell.nongdidi.common.activity;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.DensityUtil;
import com.umeng.socialize.utils.ContextUtil;

import java.util.ArrayList;

public class MapActivity extends BaseActivity implements AMap.OnMyLocationChangeListener {
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private AMap map;
    /**
     * Extra keys callers use to pass coordinates; the longitude key is "long", not "lng".
     */
    public static final String LAT = "lat";
    public static final String LNG = "long";
    private String lat;
    private String lng;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved state goes to MapView before getMap so the map is created and restored first.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        tvTitle.setText("地图");
        initMap();
        addMarker();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    private void addMarker() {
        // Both extras are parsed as decimal text, so "30.5" and "114.3" give the point (30.5,
        // 114.3); a missing or non-numeric extra makes parseDouble throw.
        LatLng  latlng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        ImageView imageView = new ImageView(getApplicationContext());
        imageView.setImageResource(R.mipmap.ic_service_location);
        // The marker icon is an ImageView sized to 50 dp square and turned into a bitmap with
        // BitmapDescriptorFactory.fromView.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(ContextUtil.getContext(), 50), DensityUtil.dip2px(ContextUtil.getContext(), 50));
        imageView.setLayoutParams(params);
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(imageView)).position(latlng);
        ArrayList<MarkerOptions> optionsList = new ArrayList<>();
        optionsList.add(options);
        // The true flag asks AMap to move the camera to the added marker, and the zoom is then set
        // to 16 so the final zoom does not depend on that move.
        map.addMarkers(optionsList, true);
         map.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    private void initMap() {
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
            }
        });
        map.setOnMyLocationChangeListener(this);
        // The accuracy circle's fill and stroke are transparent so only the location icon shows,
        // and updates are requested every 30000 ms.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.radiusFillColor(getResources().getColor(android.R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(android.R.color.transparent));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        myLocationStyle.interval(30000);
        map.setMyLocationStyle(myLocationStyle);
        map.setMyLocationEnabled(true);
    }

    @Override
    protected void initView() {
        // Both values are kept as strings and only parsed in addMarker.
        lat = getIntent().getStringExtra(LAT);
        lng = getIntent().getStringExtra(LNG);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

}
