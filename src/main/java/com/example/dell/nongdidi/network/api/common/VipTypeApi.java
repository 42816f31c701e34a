/*
 * Declares one Retrofit call that posts an id to Wap/memberid and parses the reply as
 * VipTypeEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.VipTypeEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface VipTypeApi {

    @POST("Wap/memberid")
    Call<VipTypeEntity> vipType(@Query("id") String id);
}
