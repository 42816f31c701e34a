/*
 * Retrofit interface that saves a personal intro by POSTing the user id under key id and the text
 * under key content.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SaveInfoApi {

    @POST(Url.SAVE_PERSONAL_INTRO)
    Call<BaseEntity> saveIntro(@Query("id") String userId, @Query("content") String intro);
}
