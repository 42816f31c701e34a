/*
 * Retrofit interface that POSTs an id, a total price and an order id, all as String query
 * parameters.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayServiceApi {

    @POST(Url.PAY_SERVICE)
    Call<BaseEntity> payService(@Query("id") String id, @Query("totalprice") String totalPrice, @Query("orderid") String oderId);
}
