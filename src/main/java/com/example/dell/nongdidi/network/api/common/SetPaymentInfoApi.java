/*
 * Retrofit declarations for the payment-receiving endpoint; both calls post to Index/gathering and
 * carry every value in the URL query string rather than a body.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.SetPaymentEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SetPaymentInfoApi {

    /**
     * Sends no id key, which is the only request difference from savePaymentInfo; the account
     * argument goes out under the query key identity.
     */
    @POST("Index/gathering")
    Call<SetPaymentEntity> addPaymentInfo(@Query("userid") String userId,
                                          @Query("name") String name,
                                          @Query("identity") String account,
                                          @Query("content") String content);

    @POST("Index/gathering")
    Call<SetPaymentEntity> savePaymentInfo(@Query("userid") String userId,
                                           @Query("id") String payId,
                                           @Query("name") String name,
                                           @Query("identity") String account,
                                           @Query("content") String content);
}
