/*
 * Declares one Retrofit call that posts a case id to Wap/delcases and reads a BaseEntity reply.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeleteCaseApi {

    @POST("Wap/delcases")
    Call<BaseEntity> deleteCase(@Query("id") String id);
}
