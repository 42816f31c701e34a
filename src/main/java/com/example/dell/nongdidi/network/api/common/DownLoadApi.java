/*
 * GETs whatever URL the caller passes, bypassing any fixed path, and returns the raw ResponseBody.
 */
package com.example.dell.nongdidi.network.api.common;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface DownLoadApi {

    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
