/*
 * Declares the certification upload: the caller-built RequestBody is posted to Wap/certifications
 * as the whole request body.
 */
package com.example.dell.nongdidi.network.api.service;

import com.example.dell.nongdidi.base.net.BaseEntity;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CertificationApi {
    @POST("Wap/certifications")
    Call<BaseEntity> recognize(@Body RequestBody body);
}
