/*
 * Declares a parameterless Retrofit POST to Index/message/ whose reply is parsed as
 * MessgeListEntity.
 */
package com.example.dell.nongdidi.network.api.home;

import com.example.dell.nongdidi.bean.common.MessgeListEntity;

import retrofit2.Call;
import retrofit2.http.POST;

public interface NoticeListApi {
    @POST("Index/message/")
    Call<MessgeListEntity> getNoticeList();
}
