/*
 * Retrofit interface for the access_token call. Its path is relative, so the Retrofit instance
 * that creates it must carry the matching base URL.
 */
package com.example.dell.nongdidi.network.api.auth;

import com.example.dell.nongdidi.bean.anth.WeixinAuthEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WeixinTokenApi {

    @POST("access_token")
    Call<WeixinAuthEntity> getToken(@Query("appid") String appId,
                                    @Query("secret") String secert,
                                    @Query("code") String code,
                                    @Query("grant_type") String grantType
    );

}
