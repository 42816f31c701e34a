/*
 * Declares the pricing call: order id, total price and server id are posted as query parameters to
 * Index/pushes.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SetQuestionPriceApi {
    /**
     * The price is a string, so its format is whatever the caller sends.
     */
    @POST("Index/pushes")
    Call<BaseEntity> setQuestionPrice(@Query("orderid") String orderid,
                                      @Query("totalprice") String totalprice,
                                      @Query("serverid") String serverid);
}
