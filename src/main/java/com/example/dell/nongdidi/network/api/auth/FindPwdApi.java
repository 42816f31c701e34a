/*
 * Retrofit interface for resetting a password. One POST carries username, rand, the new password
 * and its confirmation as query parameters.
 */
package com.example.dell.nongdidi.network.api.auth;

import com.example.dell.nongdidi.bean.anth.FindPwdEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FindPwdApi {

    /**
     * The confirPwd argument is sent under the key npwd. The server sees only these keys, not the
     * Java parameter names.
     */
    @POST(Url.FORGET_PASSWORD)
    Call<FindPwdEntity> findPwd(@Query("username") String username,
                                @Query("rand") String rand,
                                @Query("pwd") String pwd,
                                @Query("npwd") String confirPwd);
}
