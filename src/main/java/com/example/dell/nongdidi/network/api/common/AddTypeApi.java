/*
 * Retrofit interface with three overloads that all POST to the same ADD_TYPE endpoint. They differ
 * only in which query parameters they send.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddTypeApi {

    @POST(Url.ADD_TYPE)
    Call<BaseEntity> addType(@Query("menu") String menu,
                             @Query("menus") String menus,
                             @Query("phone") String phoneNum,
                             @Query("content") String content);

    @POST(Url.ADD_TYPE)
    Call<BaseEntity> addType(@Query("menu") String menu,
                             @Query("phone") String phoneNum);

    @POST(Url.ADD_TYPE)
    Call<BaseEntity> addType(@Query("menu") String menu,
                             @Query("phone") String phoneNum,
                             @Query("content") String content);
}
