/*
 * Retrofit interface that publishes a goods listing in one multipart POST. Text fields go in the
 * query string, while files go as parts of the body.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface PublishGoodsApi {

    @Multipart
    @POST(Url.PUBLISH_GOODS)
    Call<BaseEntity> publishGoods(@Query("title") String title,
                                  @Query("userid") String userId,
                                  @Query("typeid") String secondId,
                                  @Query("prices") String price,
                                  @Query("address") String address,
                                  @Query("content") String detail,
                                  @Query("spec") String spec,
                                  @Query("serve") String servie,
                                  @Query("count") String count,
                                  @Query("unit") String unit,
                                  @PartMap Map<String, RequestBody> files
    );
}
