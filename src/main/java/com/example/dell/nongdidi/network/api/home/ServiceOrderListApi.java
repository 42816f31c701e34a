/*
 * Declares the order-list query: user id, order status and type are posted to Index/order/, and
 * the reply is parsed as DemandListEntity.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.common.bean.farmer.DemandListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ServiceOrderListApi {
    /**
     * A null orderStatus or type is dropped from the URL by Retrofit, not sent empty.
     */
    @POST("Index/order/")
    Call<DemandListEntity> getDemandList(@Query("userid") String userid,
                                         @Query("order_status") String orderStatus,
                                         @Query("type") String type);
}
