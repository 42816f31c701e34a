/*
 * Retrofit interface that fetches goods detail, POSTing the item id under key id and the user id
 * under key uid.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.GoodsDetailEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GoodsDetailApi {

    @POST(Url.GOODS_DETAIL)
    Call<GoodsDetailEntity> goodsDetail(@Query("id") String id,
                                        @Query("uid") String userid);
}
