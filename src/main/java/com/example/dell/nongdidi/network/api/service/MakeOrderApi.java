/*
 * Declares two order-taking calls on different paths, Wap/pushs and Index/push, each with its own
 * pair of query keys.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MakeOrderApi {
    /**
     * 销售接单
     */
    @POST("Wap/pushs")
    Call<BaseEntity> makeSaleOrder(@Query("id") String id,
                                   @Query("mid") String mid);

    /**
     * 接单
     */
    @POST("Index/push")
    Call<BaseEntity> makeOrder(@Query("orderid") String orderid,
                               @Query("serverid") String serverid);
}
