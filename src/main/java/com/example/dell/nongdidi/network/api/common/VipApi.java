/*
 * Declares the membership purchase call: user id, price, time, type and coupon go as query
 * parameters of a POST to Wap/member.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.VipEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VipApi {

    /**
     * Retrofit leaves a null argument, such as coupon, out of the URL instead of sending it empty.
     */
    @POST("Wap/member")
    Call<VipEntity> beVip(@Query("uid") String uid,
                          @Query("price") String price,
                          @Query("time") String time,
                          @Query("type") String type,
                          @Query("coupon") String coupon);
}
