/*
 * Declares the add-address call, whose fields come from a caller-built map instead of fixed
 * parameters.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.base.net.BaseEntity;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface AddAddressApi {
    /**
     * Each map entry becomes one query parameter, and Retrofit throws on a null key or value.
     */
    @POST("Index/adduseraddress")
    Call<BaseEntity> addDress(@QueryMap Map<String, String> map);
}
