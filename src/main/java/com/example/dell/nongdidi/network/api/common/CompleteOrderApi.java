/*
 * Retrofit interface for finishing orders. One method targets service orders and one targets
 * product orders; each POSTs the order id under key id plus a type.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CompleteOrderApi {
    @POST(Url.COMPLETE_ORDER)
    Call<BaseEntity> completeOrder(@Query("id") String orderId, @Query("type") String type);


    @POST(Url.COMPLETE_PRODUCT_ORDER)
    Call<BaseEntity> completeProductOrder(@Query("id") String orderId,
                                          @Query("type") String type);

}
