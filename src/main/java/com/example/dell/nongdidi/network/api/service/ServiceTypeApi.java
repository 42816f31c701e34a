/*
 * Declares one Retrofit call that posts a parent id, pid, to Index/type/ and parses the reply as
 * HomeTypeEntity.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.bean.common.HomeTypeEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceTypeApi {

    @POST("Index/type/")
    Call<HomeTypeEntity> getServiceType(@Query("pid") String pid);
}
