/*
 * Retrofit interface that POSTs an id under key userid plus a type and returns a Call for
 * OrderCountEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.OrderCountEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderCountApi {

    @POST(Url.ORDER_COUNT)
    Call<OrderCountEntity> getOrderCount(@Query("userid") String id, @Query("type") String type);
}
