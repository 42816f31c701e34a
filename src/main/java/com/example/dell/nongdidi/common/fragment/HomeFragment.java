/*
 * Shows a map centred on the device's location with markers for services of one selected type,
 * above a horizontal strip of service types loaded from the server. The field mapStatus holds one
 * of two modes. In location mode the service query uses the last location fix in
 * lantitude/longitude. In city mode it uses a city picked in CityActivity. Type clicks, results
 * from the "more types" dialog and location updates all re-query according to that mode, and each
 * new result replaces the previous markers. The fragment also routes header buttons to the login
 * or publishing screens, uploads each location fix while logged in, and shows the unread private
 * chat count.
 */
package com.example.dell.nongdidi.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.autonavi.amap.mapcore.Inner_3dMap_location;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.dell.nongdidi.MainActivity;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.anth.activity.LoginActivity;
import com.example.dell.nongdidi.base.fragment.BaseFragment;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.HomePointEntity;
import com.example.dell.nongdidi.bean.common.HomeTitle;
import com.example.dell.nongdidi.bean.common.HomeTypeEntity;
import com.example.dell.nongdidi.common.activity.CityActivity;
import com.example.dell.nongdidi.common.activity.PublishGoodsActivity;
import com.example.dell.nongdidi.common.activity.PublishServiceActivity;
import com.example.dell.nongdidi.common.adapter.HomeInfoWindowAdapter;
import com.example.dell.nongdidi.common.adapter.HomeTitleAdapter;
import com.example.dell.nongdidi.constant.Constant;
import com.example.dell.nongdidi.network.api.home.HomeCityServiceApi;
import com.example.dell.nongdidi.network.api.home.HomeLocationApi;
import com.example.dell.nongdidi.network.api.home.UploadLocationApi;
import com.example.dell.nongdidi.network.api.service.ServiceTypeApi;
import com.example.dell.nongdidi.rongyun.ConversationListActivity;
import com.example.dell.nongdidi.service.activity.BuyGoodsActivity;
import com.example.dell.nongdidi.util.DensityUtil;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.util.TextUtils;

import io.rong.imkit.manager.IUnReadMessageObserver;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Also acts as the map's location listener, so every location fix arrives in onMyLocationChange.
 */
public class HomeFragment extends BaseFragment implements AMap.OnMyLocationChangeListener {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.iv_home_self)
    ImageView ivHomSelf;
    @BindView(R.id.tv_home_location)
    TextView tvLocation;
    @BindView(R.id.tv_message_count)
    TextView tvMessageCount;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    MapView mapView;
    @BindView(R.id.tv_chat_count)
    TextView tvChatCount;
    private AMap map;
    private MyLocationStyle myLocationStyle;
    /**
     * Stays 0 until the first location fix, which is why code checks lantitude != 0 to see whether
     * a position is known yet.
     */
    private double lantitude;
    private double longitude;
    private String city;
    private String province;
    /**
     * Id of the selected service type; it stays null until the type list loads, and
     * getServiceAroud sends nothing while it is null.
     */
    private String typeId;
    HomeTitleAdapter adapter;
    /**
     * Holds the options for the current markers; clearMarkers empties it together with markers, so
     * a new batch never includes the old points.
     */
    private ArrayList<MarkerOptions> markerOptionses;
    private List<Marker> markers;
    @BindView(R.id.iv_more_type)
    ImageView iv_more_type;

    @BindView(R.id.btn_home_service)
    Button btnService;
    @BindView(R.id.btn_home_sale)
    Button btnSale;

    public static final int REQEUST_TYPE = 13;
    private static final int MAP_STATUS_LOCATION = 1;
    private static final int MAP_STATUS_CITY = 2;
    /**
     * Decides whether re-queries search around the location fix or by choosedCity;
     * onActivityResult sets city mode and moveToCurrentPosition sets location mode.
     */
    private int mapStatus = MAP_STATUS_LOCATION;

    /**
     * The city last returned by CityActivity, reused by getServiceByCity when the type changes in
     * city mode.
     */
    private String choosedCity;

    @Override
    protected int getLayoutId() {
        return R.layout.include_home;
    }

    /**
     * Requests the top-level service types (parent id "0") and also registers the unread-count
     * observer for private conversations.
     */
    private void loadData() {
        Call<HomeTypeEntity> call = retrofit.create(ServiceTypeApi.class).getServiceType("0");
        call.enqueue(new Callback<HomeTypeEntity>() {
            @Override
            public void onResponse(Call<HomeTypeEntity> call, Response<HomeTypeEntity> response) {
                HomeTypeEntity entity = response.body();
                // A null body is treated as a network failure, so it gets the same dialog
                // dismissal and toast.
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code 1 counts as success; an empty list leaves the strip and the "more"
                // icon unchanged.
                if (1 == entity.getCode()) {
                    List<HomeTitle> data = entity.getDate();
                    if (data != null && data.size() > 0) {
                        setTypeData(data);
                        iv_more_type.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HomeTypeEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });

        UnReadMessageManager.getInstance().addObserver(new Conversation.ConversationType[]{Conversation.ConversationType.PRIVATE},
                new IUnReadMessageObserver() {
                    @Override
                    public void onCountChanged(int i) {
                        // A count of 0 hides the badge; any other count shows it as text, for
                        // example 3 becomes "3".
                        if (i == 0) {
                            tvChatCount.setVisibility(View.GONE);
                        } else {
                            tvChatCount.setVisibility(View.VISIBLE);
                            tvChatCount.setText(i + "");
                        }
                    }
                });
    }

    /**
     * Index of the currently highlighted type; the click handler and the "more types" result both
     * keep it in step with the adapter.
     */
    int prePosition = 0;

    /**
     * Selects the first type by default, so typeId has a value before any service search is made.
     */
    private void setTypeData(final List<HomeTitle> data) {
        data.get(0).setSelected(true);
        typeId = data.get(0).getId();
        adapter = new HomeTitleAdapter(data);
        mRvHome.setAdapter(adapter);

        //获取当前位置的服务信息
        if (lantitude != 0) {
            // Runs only if a location fix came in before the types did; otherwise the first fix in
            // onMyLocationChange makes this request once typeId is set.
            getServiceAroud();
        }
        mRvHome.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Log.i("------", "onItemtClick-----");
                // Tapping the selected item again only sets it selected once more. A different
                // index, say 2 while prePosition is 0, deselects item 0, stores 2, swaps typeId,
                // clears markers and re-queries for the current mode.
                data.get(i).setSelected(true);
                if (prePosition != i) {
                    data.get(prePosition).setSelected(false);
                    prePosition = i;
                    adapter.notifyDataSetChanged();
                    typeId = data.get(i).getId();
                    clearMarkers();
                    if (mapStatus == MAP_STATUS_CITY) {
                        getServiceByCity(choosedCity);
                    } else {
                        getServiceAroud();
                    }
                }
            }
        });

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // Created before initMap so that clearMarkers and addServiceOnMap always have a list to
        // use.
        markerOptionses = new ArrayList<>();
        mapView = view.findViewById(R.id.map);
        // MapView needs each lifecycle call forwarded to it; onResume, onPause,
        // onSaveInstanceState and onDestroy below do the same.
        mapView.onCreate(savedInstanceState);
        mapView.requestFocus();
        initMap();
        // The loading dialog is closed by the first service callback, success or failure, from
        // getServiceAroud or getServiceByCity.
        showDialog();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        // Re-centres and re-queries on every resume in location mode. Before the first fix this
        // uses coordinates 0,0 and a null city label.
        if (mapStatus == MAP_STATUS_LOCATION) {
            moveToCurrentPosition();
        }
        // Users of type "1" see the two buttons relabelled as buying and supplying; the service
        // button's click handler opens BuyGoodsActivity for them as well.
        if (ShareUtils.getSharePreStr(getContext(), "user_type").equals("1")) {
            btnService.setText("采购");
            btnSale.setText("供应");
        } else {
            btnService.setVisibility(View.VISIBLE);
        }
        if (ShareUtils.getSharePreBoolean(getContext(), "is_login")) {
            GlideUtils.loadAvatar(getContext(), ShareUtils.getSharePreStr(getContext(), "user_heading"), ivHomSelf);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initViews(View mView) {
        // Horizontal layout so the service types scroll as a single row.
        mRvHome.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        if (ShareUtils.getSharePreBoolean(getContext(), "is_login"))
            GlideUtils.loadAvatar(getContext(), ShareUtils.getSharePreStr(getContext(), "user_heading"), ivHomSelf);
        loadData();
    }


    /*
    * 地图的初始化设置
    * */
    private void initMap() {
        if (map == null) {
            map = mapView.getMap();
        }
        //设置缩放级别
        map.moveCamera(CameraUpdateFactory.zoomTo(18));
        // Marker taps go to MyOnMarkerClick, which opens the info window built by
        // HomeInfoWindowAdapter.
        map.setOnMarkerClickListener(new MyOnMarkerClick());
        //设置定位监听
        map.setOnMyLocationChangeListener(this);
        myLocationStyle = new MyLocationStyle();
        // The accuracy circle's fill and stroke are made transparent, so only the location icon is
        // drawn.
        myLocationStyle.radiusFillColor(getResources().getColor(android.R.color.transparent));
        myLocationStyle.strokeColor(getResources().getColor(android.R.color.transparent));
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_SHOW);
        // A 30-second interval, so onMyLocationChange and the work it does repeat about every 30
        // seconds.
        myLocationStyle.interval(30 * 1000);
        map.setMyLocationStyle(myLocationStyle);

        //设置显示定位图层
        map.setMyLocationEnabled(true);

    }

    /**
     * 显示未读消息数量
     */
    public void setNoticeCount(int count) {
        // Hides the notice badge for zero or negative counts.
        if (count > 0) {
            tvMessageCount.setVisibility(View.VISIBLE);
            tvMessageCount.setText(count + "");
        } else {
            tvMessageCount.setVisibility(View.GONE);
        }
    }

    //事件点击的处理
    @OnClick({R.id.iv_home_self, R.id.tv_home_location, R.id.iv_home_notice
            , R.id.iv_more_type, R.id.btn_home_service, R.id.btn_home_sale, R.id.iv_home_locate})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_home_locate:
                //点击重新定位当前位置
                moveToCurrentPosition();
                break;
            case R.id.iv_home_self:
                if (ShareUtils.getSharePreBoolean(getContext(), "is_login")) {
                    // The cast assumes the host activity is MainActivity, which owns the drawer
                    // opened here.
                    MainActivity activity = (MainActivity) getActivity();
                    activity.getDrawerLayout().openDrawer(Gravity.LEFT);
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
            case R.id.tv_home_location:
                Intent intent = new Intent(getActivity(), CityActivity.class);
                // The chosen city comes back through onActivityResult under REQUEST_CODE_CITY.
                startActivityForResult(intent, Constant.REQUEST_CODE_CITY);
                break;
            case R.id.iv_home_notice:
                if (ShareUtils.getSharePreBoolean(getContext(), "is_login")) {
                    Intent chatIntent = new Intent(getActivity(), ConversationListActivity.class);
                    // The saved user token is passed to the conversation list under PUSH_TARGETID.
                    chatIntent.putExtra("PUSH_TARGETID", ShareUtils.getSharePreStr(getContext(), "user_token"));
                    startActivity(chatIntent);
                } else {
                    toLogin();
                }
                break;
            case R.id.iv_more_type:
                showMoreType();
                break;
            case R.id.btn_home_service:
                Intent serviceIntent = null;
                if (ShareUtils.getSharePreBoolean(getContext(), "is_login")) {
                    // A logged-in user of type "1" goes to the buying screen, any other logged-in
                    // user goes to service publishing, and a guest goes to login.
                    if (ShareUtils.getSharePreStr(getContext(), "user_type").equals("1")) {
                        serviceIntent = new Intent(getContext(), BuyGoodsActivity.class);
                    } else {
                        serviceIntent = new Intent(getContext(), PublishServiceActivity.class);
                    }
                } else {
                    serviceIntent = new Intent(getContext(), LoginActivity.class);
                }
                startActivity(serviceIntent);
                break;
            case R.id.btn_home_sale:
                if (ShareUtils.getSharePreBoolean(getContext(), "is_login")) {
                    startActivity(new Intent(getActivity(), PublishGoodsActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }

    /*
    * 返回到当前的位置
    * */
    private void moveToCurrentPosition() {
        // Switches back to location mode, drops city-mode markers, queries around the last fix,
        // restores the fix's city label and moves the camera there.
        mapStatus = MAP_STATUS_LOCATION;
        showDialog();
        clearMarkers();
        getServiceAroud();
        tvLocation.setText(city);
        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lantitude, longitude)));
    }

    private void showMoreType() {
        AllServiceTypeFragment fragment = new AllServiceTypeFragment();
        // The dialog gets this fragment as its target with REQEUST_TYPE, and the position it
        // returns is handled in onActivityResult.
        fragment.setTargetFragment(HomeFragment.this, REQEUST_TYPE);
        fragment.show(getFragmentManager(), "all_service");
    }

    /*
    * 跳转到登录页
    * */
    private void toLogin() {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }

    /**
     * 当前位置改变时的监听回调，通过调用
     * {@link AMap#setOnMyLocationChangeListener}设置
     */
    @Override
    public void onMyLocationChange(Location location) {
        if (location != null) {
            // The cast assumes the map delivers its own location subclass, which supplies getCity
            // and getProvince.
            Inner_3dMap_location locationInfo = (Inner_3dMap_location) location;
            Log.e("amap", "onMyLocationChange 定位成功， lat: " + location.getLatitude() + " lon: " + location.getLongitude());
            Bundle bundle = location.getExtras();
            // Without the extras bundle nothing is stored or requested, so the coordinates keep
            // their previous values.
            if (bundle != null) {
                int errorCode = bundle.getInt("errorCode");
                String errorInfo = bundle.getString("errorInfo");
                // 定位类型
                int locationType = bundle.getInt("locationType");
                // In city mode the chosen city keeps its label and markers.
                if (mapStatus == MAP_STATUS_LOCATION) {
                    tvLocation.setText(locationInfo.getCity());
                }
                // current_city in preferences is overwritten only when the fix includes a
                // non-empty city name.
                if (!TextUtils.isNull(locationInfo.getCity()))
                    ShareUtils.putSharePre(getContext(), "current_city", locationInfo.getCity());
                Log.e("amap", "定位信息， code: " + errorCode + " errorInfo: " + errorInfo + " locationType: " + locationType);

                // The fix is stored in both modes, so switching back to location mode later uses
                // the newest position.
                this.lantitude = location.getLatitude();
                this.longitude = location.getLongitude();
                this.city = locationInfo.getCity();
                province = locationInfo.getProvince();
                //获取定位中心点的周围的服务信息
                if (mapStatus == MAP_STATUS_LOCATION) {
                    getServiceAroud();
                }

                // Uploads on every fix while logged in, so about every 30 seconds given the
                // interval set in initMap.
                if (ShareUtils.getSharePreBoolean(getContext(), "is_login")) {
                    //定位成功之后将定位信息上传到服务器
                    uploadLocationInfo();
                }

                Log.i("HomeFragment----", location.getLatitude() + "------" + location.getLongitude());
            }
        } else {
            Log.e("amap", "定位失败");
        }
    }

    /*
    * 上传当前定位的信息
    * */
    private void uploadLocationInfo() {
        // A fix without a city name is not uploaded.
        if (TextUtils.isNull(city)) {
            return;
        }
        String cityStr = city;
        // A trailing 市 is removed before sending, so "广州市" is sent as "广州"; a name without it is
        // sent unchanged.
        if (city.charAt(city.length() - 1) == '市') {
            cityStr = city.substring(0, city.length() - 1);
        }

        String uid = ShareUtils.getSharePreStr(getContext(), "user_id");
        UploadLocationApi api = retrofit.create(UploadLocationApi.class);
        // Coordinates are sent as their default Java string form, for example 23.1 becomes "23.1".
        Call<BaseEntity> call = api.uploadLocation("" + lantitude, "" + longitude, uid, cityStr, province);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (1 != entity.getCode()) {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

                showToast("联网失败，请重试");
                Log.i(TAG, "uploadLocationInfo--failure: " + t.getMessage());
            }
        });
    }

    /**
     * 获取周围的服务
     */
    private void getServiceAroud() {
        // Returns before the type list has loaded; setTypeData makes the request later once typeId
        // exists.
        if (TextUtils.isNull(typeId)) {
            return;
        }
        HomeLocationApi api = retrofit.create(HomeLocationApi.class);
        Call<HomePointEntity> call = api.getHomePoint("" + lantitude, "" + longitude, typeId);
        call.enqueue(new Callback<HomePointEntity>() {
            @Override
            public void onResponse(Call<HomePointEntity> call, Response<HomePointEntity> response) {
                // Dismissed before the body is checked, so the dialog closes on every response.
                dismissDialog();
                HomePointEntity basedata = response.body();
                if (basedata == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                Log.i("HomeFragment----", String.valueOf(basedata.getMsg()));
                if (1 == basedata.getCode()) {

                    List<HomePointEntity.ServiceEntity> data = basedata.getDate();
                    // An empty result only re-centres on the fix and leaves the existing markers
                    // alone; callers that switch type or mode have already cleared them.
                    if (data == null || data.size() == 0) {
                        map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lantitude, longitude)));
                        return;
                    }
                    addServiceOnMap(data);
                } else {
                    showToast(basedata.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HomePointEntity> call, Throwable t) {
                dismissDialog();
            }
        });

    }

    private void clearMarkers() {
        // Does nothing when no markers exist; in that case markerOptionses is not emptied here
        // either.
        if (map != null && markers != null && markers.size() != 0) {
            for (Marker m : markers) {
                m.remove();
            }
            markers.clear();
            markerOptionses.clear();
        }

    }

    /*添加服务信息到地图上
    * */
    private void addServiceOnMap(List<HomePointEntity.ServiceEntity> data) {
        // Replaces the current markers with one per entry. It then adds the whole option list with
        // moveToCenter set to true, attaches an info window adapter that gets both the marker list
        // and the data list, and sets zoom 16.
        clearMarkers();
        if (markers!=null&&markers.size()>0) {
            markers.clear();
        }
        for (HomePointEntity.ServiceEntity serviceEntity : data) {
            // Latitude and longitude arrive as strings; a value that is not a number makes
            // parseDouble throw inside the network callback.
            LatLng latLng = new LatLng(Double.parseDouble(serviceEntity.getLat()), Double.parseDouble(serviceEntity.getLng()));
            // If the fragment is no longer attached to an activity, no marker option is created
            // for that entry.
            if (getActivity() != null) {
                ImageView imageView = new ImageView(getActivity().getApplicationContext());
                imageView.setImageResource(R.mipmap.ic_main_location);
                // Each marker icon is drawn from a 50dp by 50dp ImageView.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dip2px(getContext(), 50), DensityUtil.dip2px(getContext(), 50)));
                final MarkerOptions markerOption = new MarkerOptions()
                        .title("title")
                        .snippet("snippet")
                        .icon(BitmapDescriptorFactory.fromView(imageView))
                        .position(latLng);
                // Added in the same order as data, which is the order the info window adapter
                // receives.
                markerOptionses.add(markerOption);
            }
        }

        //利用标记集合添加标记点并返回标记实例
        markers = map.addMarkers(markerOptionses, true);
        //设置信息窗口适配器
        map.setInfoWindowAdapter(new HomeInfoWindowAdapter(getContext(), markers, data));
        //设置缩放级别
        map.moveCamera(CameraUpdateFactory.zoomTo(16));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Existing markers are cleared on every chosen result, before the request code is checked.
        if (resultCode == Activity.RESULT_OK) {
            clearMarkers();
        }
        // Requires RESULT_OK; if the returned data is null, the markers are still cleared but
        // nothing else changes.
        if (resultCode == Activity.RESULT_OK && requestCode == Constant.REQUEST_CODE_CITY) {
            if (data != null) {
                String cityName = data.getStringExtra("city_name");
                Log.i("data----", cityName);
                tvLocation.setText(cityName);
                // City mode is set before the request, so later type changes also query this city
                // until the user re-locates.
                mapStatus = MAP_STATUS_CITY;
                showDialog();
                choosedCity = cityName;
                getServiceByCity(cityName);
            }
        } else if (requestCode == REQEUST_TYPE) {
            //点击更多
            int servicePosition = data.getIntExtra(SERVICE_POSITION, 0);
            // Moves the selection to the position returned by the dialog, defaulting to 0. For
            // example, with prePosition 1 and position 5: item 1 is deselected, prePosition
            // becomes 5, item 5 is selected and its id becomes typeId.
            mRvHome.scrollToPosition(servicePosition);
            adapter.getItem(prePosition).setSelected(false);
            prePosition = servicePosition;
            adapter.getItem(servicePosition).setSelected(true);
            typeId = adapter.getItem(servicePosition).getId();
            adapter.notifyDataSetChanged();
            if (mapStatus == MAP_STATUS_CITY) {
                getServiceByCity(choosedCity);
            } else {
                getServiceAroud();
            }
        }
    }

    /**
     * Extra key under which the "more types" dialog returns the chosen position.
     */
    public static final String SERVICE_POSITION = "service_position";

    /**
     * 获得所选择的城市的服务信息
     */
    private void getServiceByCity(final String cityName) {
        HomeCityServiceApi api = retrofit.create(HomeCityServiceApi.class);
        String cityStr = cityName;
        // Strips a trailing 市 the same way uploadLocationInfo does. This indexes the last
        // character, so the city name must not be empty.
        if (cityName.charAt(cityName.length() - 1) == '市') {
            cityStr = cityName.substring(0, cityName.length() - 1);
        }
        Call<HomePointEntity> call = api.getServiceByCity(cityStr, typeId);
        call.enqueue(new Callback<HomePointEntity>() {
            @Override
            public void onResponse(Call<HomePointEntity> call, Response<HomePointEntity> response) {
                dismissDialog();
                HomePointEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (1 == entity.getCode()) {
                    // A successful but empty result leaves the map as it is; callers have usually
                    // cleared the markers already.
                    if (entity.getDate() == null || entity.getDate().size() <= 0) {

                    } else {
                        addServiceOnMap(entity.getDate());
                    }
                } else {
                    // A non-success code moves the camera to the city itself by geocoding its
                    // name, then shows the server's message.
                    jumpToCity(cityName);
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HomePointEntity> call, Throwable t) {
                dismissDialog();
            }
        });
    }

    /*
    * 根据城市定位
    * */
    private void jumpToCity(String cityName) {
        // Zooms out to level 10 right away; the geocode callback later moves the centre without
        // changing the zoom.
        map.moveCamera(CameraUpdateFactory.zoomTo(10));
        GeocodeSearch search = new GeocodeSearch(getContext());
        search.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                // Uses only the first geocode match; no match, or a null result, leaves the camera
                // where it is.
                if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                        geocodeResult.getGeocodeAddressList().size() > 0) {
                    GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                    double lantitude = address.getLatLonPoint().getLatitude();
                    double longitude = address.getLatLonPoint().getLongitude();
                    //根据城市的经纬度移动地图
                    map.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(lantitude, longitude)));
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });

        // The city name serves as both the address text and the city that limits the search.
        GeocodeQuery query = new GeocodeQuery(cityName, cityName);
        search.getFromLocationNameAsyn(query);
    }

    /**
     * adapter is set only after the type list loads, so this needs setTypeData to have run.
     */
    public List<HomeTitle> getHomeTitle() {
        return adapter.getData();
    }

    class MyOnMarkerClick implements AMap.OnMarkerClickListener {
        @Override
        public boolean onMarkerClick(Marker marker) {
            showInfoWindow(marker);
            // Returning false leaves the tap unconsumed, so the map's own marker handling still
            // runs after the info window opens.
            return false;
        }
    }

    /*
    * 显示地图上点击的服务信息
    * */
    private void showInfoWindow(Marker marker) {
        // The window's content comes from the HomeInfoWindowAdapter set in addServiceOnMap.
        marker.showInfoWindow();
    }

}
