/*
 * Declares a coordinate-based lookup that posts lat, lng and type to Index/index/ and parses a
 * HomePointEntity, the same type HomeCityServiceApi returns.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.bean.common.HomePointEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeLocationApi {
    @POST("Index/index/")
    Call<HomePointEntity> getHomePoint(@Query("lat") String lat,
                                       @Query("lng") String lng,
                                       @Query("type") String type);
}
