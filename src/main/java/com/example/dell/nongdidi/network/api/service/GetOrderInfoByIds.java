/*
 * Declares one Retrofit call that posts an ids string to Index/orderpool and parses the reply as
 * QuestionListEntity.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.bean.common.QuestionListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GetOrderInfoByIds {

    @POST("Index/orderpool")
    Call<QuestionListEntity> getOrderByIds(@Query("ids") String ids);
}
