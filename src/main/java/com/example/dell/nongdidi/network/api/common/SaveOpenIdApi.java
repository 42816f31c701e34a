/*
 * Retrofit interface that POSTs a uid and an openID value as query parameters, returning a plain
 * BaseEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SaveOpenIdApi {

    @POST(Url.SAVE_OPEN_ID)
    Call<BaseEntity> saveOpenId(@Query("uid") String uid, @Query("openID") String openID);
}
