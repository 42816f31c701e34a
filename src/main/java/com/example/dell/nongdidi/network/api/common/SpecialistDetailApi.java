/*
 * Declares one Retrofit call that posts a server id and an order-ids string as query parameters to
 * Index/payinfo and parses the reply as SpecialistDetail.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.SpecialistDetail;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SpecialistDetailApi {
    @POST("Index/payinfo")
    Call<SpecialistDetail> getSpecialistDetail(@Query("serverid") String serverid,
                                               @Query("orderids") String orderids);
}
