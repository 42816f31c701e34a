/*
 * Declares a city-based lookup that posts address and type to Index/address/; its result type,
 * HomePointEntity, is shared with HomeLocationApi.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.bean.common.HomePointEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeCityServiceApi {
    @POST("Index/address/")
    Call<HomePointEntity> getServiceByCity(@Query("address") String address,
                                           @Query("type") String type);
}
