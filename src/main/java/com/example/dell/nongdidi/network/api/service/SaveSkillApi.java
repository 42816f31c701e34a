/*
 * Declares one Retrofit call that posts a user id and a menutype string to Index/saveskill and
 * reads a BaseEntity reply.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SaveSkillApi {
    @POST("Index/saveskill")
    Call<BaseEntity> saveSkill(@Query("id") String id,
                               @Query("menutype") String menutype);
}
