/*
 * Declares one call that posts a user's latitude, longitude, id, city and province as query
 * strings to Index/lan/.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UploadLocationApi {
    /**
     * The coordinates are strings, so their number format is whatever the caller writes.
     */
    @POST("Index/lan/")
    Call<BaseEntity> uploadLocation(@Query("lat") String lat,
                                    @Query("lng") String lng,
                                    @Query("id") String id,
                                    @Query("city") String city,
                                    @Query("province") String province);
}
