/*
 * Reads and saves a personal introduction through two endpoints: Index/content returns it as
 * IntroEntity, and Index/savecontent stores new content for the same id.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.service.IntroEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface EditPersonalIntroApi {

    @POST("Index/content")
    Call<IntroEntity> getIntro(@Query("id") String id);

    /**
     * The content is sent in the query string, not the body.
     */
    @POST("Index/savecontent")
    Call<BaseEntity> editIntro(@Query("id") String id,
                               @Query("content") String content);
}
