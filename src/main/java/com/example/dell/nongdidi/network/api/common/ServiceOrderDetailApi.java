/*
 * Retrofit interface that fetches a service order by POSTing its id and returns a Call for
 * ServiceOrderEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.service.ServiceOrderEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceOrderDetailApi {

    @POST(Url.SERVICE_DETAIL)
    Call<ServiceOrderEntity> serviceDetail(@Query("id") String id);
}
