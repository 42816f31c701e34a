/*
 * Declares one Retrofit call that posts an address id to Index/deladdress and reads a BaseEntity
 * reply.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeleteAddApi {
    @POST("Index/deladdress")
    Call<BaseEntity> deleteAdd(@Query("id") String id);
}
