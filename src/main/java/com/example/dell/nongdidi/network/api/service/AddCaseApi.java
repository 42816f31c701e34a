/*
 * Posts a case to Wap/addcase in two forms, with image parts or without, and sends title, id,
 * price and content as query parameters in both.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface AddCaseApi {
    /**
     * Each entry in map becomes a multipart part named by its key; an empty map gives a body with
     * no parts, which OkHttp will not build.
     */
    @Multipart
    @POST("Wap/addcase")
    Call<BaseEntity> addCaseHasPic(@Query("title") String title,
                                   @Query("id") String id,
                                   @Query("price") String price,
                                   @Query("content") String content,
                                   @PartMap Map<String, RequestBody> map);

    /**
     * Use this variant when there are no images, since it sends no body.
     */
    @POST("Wap/addcase")
    Call<BaseEntity> addCaseNoPic(@Query("title") String title,
                                  @Query("id") String id,
                                  @Query("price") String price,
                                  @Query("content") String content);
}
