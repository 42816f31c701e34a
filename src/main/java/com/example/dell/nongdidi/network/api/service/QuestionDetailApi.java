/*
 * Declares one Retrofit call that posts an item id and a user id to Index/pushinfo and parses the
 * reply as ServiceDetailEntity.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.bean.service.ServiceDetailEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface QuestionDetailApi {
    @POST("Index/pushinfo")
    Call<ServiceDetailEntity> getQuestionDetail(@Query("id") String id,
                                                @Query("uid") String uid);
}
