/*
 * Supplies custom AMap info windows for the home map markers. When a marker's window is needed,
 * the adapter finds that marker's index in markers, loads the matching service image into the
 * window and records that service's id. Tapping the window opens UserActivity with the id under
 * "server_id".
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.HomePointEntity;
import com.example.dell.nongdidi.common.activity.UserActivity;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class HomeInfoWindowAdapter implements AMap.InfoWindowAdapter {


    private Context mContext;
    private List<Marker> markers;
    private List<HomePointEntity.ServiceEntity> data;
    /**
     * Shared by every window this adapter builds; holds the id from the most recent getInfoWindow
     * call that matched a marker.
     */
    private  String serviceId=null;
    private final String TAG=getClass().getSimpleName();


    /**
     * markers and data are parallel lists. Entry i of data belongs to marker i, so data must
     * be at least as long as markers.
     */
    public HomeInfoWindowAdapter(Context context, List<Marker> markers, List<HomePointEntity.ServiceEntity> data) {
        mContext = context;
        this.markers=markers;
        this.data=data;
    }


    @Override
    public View getInfoWindow(Marker marker) {

        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_home_marker,null);
        ImageView iv_home_marker=view.findViewById(R.id.iv_home_marker);

        // Matches with equals in a linear scan. If the marker is absent, no image loads and
        // serviceId keeps its earlier value, which is null before any match.
        for(int i=0;i<markers.size();i++){
            if(markers.get(i).equals(marker)){
                GlideUtils.loadAvatar(mContext,data.get(i).getImgsrc(),iv_home_marker);
                serviceId=data.get(i).getId();
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // serviceId is read when the window is tapped, not when the window was built.
                Intent intent=new Intent(mContext, UserActivity.class);
                intent.putExtra("server_id",serviceId);
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {

        // Returns null because getInfoWindow already supplies the whole window.
        return null;
    }
}
