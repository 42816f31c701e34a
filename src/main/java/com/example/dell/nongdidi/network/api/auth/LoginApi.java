/*
 * Retrofit interface for login: it POSTs username and pwd as query parameters and returns a Call
 * for LoginEntity.
 */
package com.example.dell.nongdidi.network.api.auth;

import com.example.dell.nongdidi.bean.anth.LoginEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApi {

    @POST(Url.LOGIN)
    Call<LoginEntity> login(@Query("username") String username, @Query("pwd") String password);


}
