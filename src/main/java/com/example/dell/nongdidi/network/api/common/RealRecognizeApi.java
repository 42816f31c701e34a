/*
 * Retrofit interface that POSTs a caller-built RequestBody, with its own media type, and returns a
 * Call for UploadUserInfoEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.UploadUserInfoEntity;
import com.example.dell.nongdidi.network.Url;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface RealRecognizeApi {

    @POST(Url.REAL_RECOGNIZE)
    Call<UploadUserInfoEntity> recognize(@Body RequestBody requestBody);
}
