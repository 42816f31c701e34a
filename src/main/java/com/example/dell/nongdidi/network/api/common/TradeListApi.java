/*
 * Declares one Retrofit call that posts a user id as the uid query parameter to Wap/getStream and
 * parses a TradeListEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.common.bean.farmer.TradeListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TradeListApi {
    @POST("Wap/getStream")
    Call<TradeListEntity> getTradeList(@Query("uid") String uid);
}
