/*
 * Declares the withdrawal request: user id, name, price and type are posted as query parameters to
 * Index/apply.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface WithdrawMoneyApi {
    /**
     * The reply is read only as BaseEntity, so it yields just the shared base fields.
     */
    @POST("Index/apply")
    Call<BaseEntity> withdraw(@Query("userid") String userId,
                              @Query("username") String name,
                              @Query("price") String price,
                              @Query("type") String type);
}
