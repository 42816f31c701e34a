/*
 * Retrofit interface for changing a password, returning a Call for a BaseEntity reply.
 */
package com.example.dell.nongdidi.network.api.auth;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ModifyPasswordApi {

    /**
     * Each map entry becomes one query parameter, so the caller alone decides which keys are sent.
     */
    @POST(Url.MODIFY_PWD)
    Call<BaseEntity> modifyPwd(@QueryMap HashMap<String, String> params);
}
