/*
 * Publishes a purchase demand to Wap/stock in two forms, with image parts or without. User id,
 * prices, title, spec, count, content, unit, type id and address are query parameters in both, so
 * only the body differs.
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

public interface BuyGoodsApi {

    /**
     * The parms entries become multipart parts named by their keys, and at least one entry is
     * needed: OkHttp will not build a multipart body with zero parts.
     */
    @Multipart
    @POST("Wap/stock")
    Call<BaseEntity> publishDemandWithPic(@Query("userid") String userid,
                                          @Query("prices") String price,
                                          @Query("title") String title,
                                          @Query("spec") String spec,
                                          @Query("count") String count,
                                          @Query("content") String content,
                                          @Query("unit") String unit,
                                          @PartMap Map<String, RequestBody> parms,
                                          @Query("typeid") String typeid,
                                          @Query("address") String address);

    /**
     * Image-less form of publishDemandWithPic: same path and query keys, no multipart body.
     */
    @POST("Wap/stock")
    Call<BaseEntity> publishDemand(@Query("userid") String userid,
                                   @Query("prices") String price,
                                   @Query("title") String title,
                                   @Query("spec") String spec,
                                   @Query("count") String count,
                                   @Query("content") String content,
                                   @Query("unit") String unit,
                                   @Query("typeid") String typeid,
                                   @Query("address") String address);
}
