/*
 * Retrofit interface that POSTs a uid and reuses ProductListEntity, the same reply type that
 * ProductListApi returns.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.ProductListEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceListApi {

    @POST(Url.SERVICE_LIST)
    Call<ProductListEntity> getProductList(@Query("uid") String uid);
}
