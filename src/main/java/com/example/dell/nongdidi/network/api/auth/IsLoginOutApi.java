/*
 * Retrofit interface that POSTs a user id and token as query parameters and returns the plain
 * BaseEntity reply.
 */
package com.example.dell.nongdidi.network.api.auth;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IsLoginOutApi {

    @POST(Url.IS_LOGIN_OUT)
    Call<BaseEntity> isLoginOut(@Query("id") String id, @Query("tokens") String token);
}
