/*
 * Declares one Retrofit call that posts a user id to Index/useraddress and parses the list as
 * AddressListEntity.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.bean.common.AddressListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AddressListApi {
    @POST("Index/useraddress")
    Call<AddressListEntity> getAddressList(@Query("userid") String userid);
}
