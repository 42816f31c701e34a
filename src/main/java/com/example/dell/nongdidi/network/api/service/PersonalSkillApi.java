/*
 * Declares one Retrofit call that posts an id to Index/userskill and parses the reply as
 * PersonalSkillEntity.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.bean.service.PersonalSkillEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PersonalSkillApi {
    @POST("Index/userskill")
    Call<PersonalSkillEntity> getSkill(@Query("id") String id);
}
