/*
 * Declares one Retrofit call that posts an id to Wap/cases and parses the reply as CaseListEntity.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.bean.service.CaseListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CaseListApi {
    @POST("Wap/cases")
    Call<CaseListEntity> getCaseList(@Query("id") String id);
}
