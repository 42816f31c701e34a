/*
 * Updates the user profile at Index/user/, either with a body the caller builds or with only a
 * name and id in the query string.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.bean.common.UploadUserInfoEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UpdateUserInfoApi {
    /**
     * 设置图片和名字
     */
    @POST("Index/user/")
    Call<UploadUserInfoEntity> updateUserInfo(@Body RequestBody file);

    /**
     * Sends no body; Retrofit drops a null username from the URL.
     */
    @POST("Index/user/")
    Call<UploadUserInfoEntity> updateUserInfoNoPic(@Query("username") String username,
                                                   @Query("id") String id);
}
