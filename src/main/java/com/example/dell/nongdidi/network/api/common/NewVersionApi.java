/*
 * Retrofit interface whose single POST carries no parameters and returns a Call for VersionEntity.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.VersionEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;

public interface NewVersionApi {

    @POST(Url.CHECK_NEW_VERSION)
    Call<VersionEntity> checkNewVersion();
}
