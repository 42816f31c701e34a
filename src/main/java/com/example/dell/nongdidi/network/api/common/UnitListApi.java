/*
 * Declares a parameterless Retrofit POST to Index/unit whose reply is parsed as UnitListEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.UnitListEntity;

import retrofit2.Call;
import retrofit2.http.POST;

public interface UnitListApi {
    @POST("Index/unit")
    Call<UnitListEntity> getUnitList();
}
