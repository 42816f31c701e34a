/*
 * Retrofit interface that fetches service info, POSTing the service id under key id alongside an
 * order id and a user id.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.ServiceInfoEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceInfoApi {

    @POST(Url.SERVICE_INFO)
    Call<ServiceInfoEntity> serviceInfo(@Query("id") String serviceId, @Query("orderid") String orderId, @Query("userid") String userId);
}
