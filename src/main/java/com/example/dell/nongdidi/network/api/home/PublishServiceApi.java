/*
 * Publishes a service request to Index/needs/ in two forms: with images sent as multipart parts,
 * or with no body at all. Title, user id, type id, prices, count, spec, serve, cart data, unit and
 * site travel as query parameters in both forms.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * In publishQuestion each map key names one multipart part; an empty map leaves the body with no
 * parts, which OkHttp refuses to build, so an image-less post needs the other method.
 */
public interface PublishServiceApi {
    /**
     * 上传图片  标题 地址 描述 类型 金额
     */
    @Multipart
    @POST("Index/needs/")
    Call<BaseEntity> publishQuestion(@Query("title") String title,
                                     @Query("userid") String id,
                                     @Query("typeid") String typeid,
                                     @Query("prices") String prices,
                                     @Query("count") String count,
                                     @Query("spec") String spec,
                                     @Query("serve") String serve,
                                     @PartMap Map<String, RequestBody> map,
                                     @Query("cartdata") String cardData,
                                     @Query("unit") String unit,
                                     @Query("site") String site);

    /**
     * Same path and query keys as publishQuestion, minus the part map and the multipart encoding;
     * the cardData argument is sent under the key cartdata.
     */
    @POST("Index/needs/")
    Call<BaseEntity> publishQuestionNoPic(@Query("title") String title,
                                          @Query("userid") String id,
                                          @Query("typeid") String typeid,
                                          @Query("prices") String prices,
                                          @Query("count") String count,
                                          @Query("spec") String spec,
                                          @Query("serve") String serve,
                                          @Query("cartdata") String cardData,
                                          @Query("unit") String unit,
                                          @Query("site") String site);

}
