/*
 * Declares one Retrofit call that posts an id to Index/tocoupon and reads a BaseEntity reply.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ShareApi {
    @POST("Index/tocoupon")
    Call<BaseEntity> shareSuccess(@Query("id") String id);
}
