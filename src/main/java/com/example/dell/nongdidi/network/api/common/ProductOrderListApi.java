/*
 * Retrofit interface for two order lists, supply and purchase. Both take the same three query
 * parameters and return DemandListEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.common.bean.farmer.DemandListEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProductOrderListApi {

    @POST(Url.PRODUCT_SUPPLY_LIST)
    Call<DemandListEntity> getSupplyList(@Query("userid") String uid,
                                    @Query("order_status") String status,
                                    @Query("type") String type);

    /**
     * Only the URL differs from getSupplyList, so the same response handling fits both calls.
     */
    @POST(Url.PRODUCT_PURCHASE_LIST)
    Call<DemandListEntity> getPurchaseList(@Query("userid") String uid,@Query("order_status") String status,
                                             @Query("type") String type);
}
