/*
 * Retrofit interface that POSTs a uid as a query parameter and returns a plain BaseEntity reply.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface IsWeixinAuthApi {

    @POST(Url.IS_WEIXIN_AUTH)
    Call<BaseEntity> isAuth(@Query("uid") String uid);
}
