/*
 * Retrofit interface for account registration. One POST sends all seven arguments as query
 * parameters and yields a RegisterEntity.
 */
package com.example.dell.nongdidi.network.api.auth;

import com.example.dell.nongdidi.bean.anth.RegisterEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RegisterApi {

    /**
     * Argument order matters: confirmPwd maps to npwd and code maps to rand. Swapping two Strings
     * still compiles but sends values under the wrong keys.
     */
    @POST(Url.REGISTER)
    Call<RegisterEntity> register(@Query("username") String username,
                                  @Query("pwd") String pwd,
                                  @Query("npwd") String confirmPwd,
                                  @Query("rand") String code,
                                  @Query("type") String type,
                                  @Query("servicetype") String servicetype,
                                  @Query("menutype") String menutype);
}
