/*
 * Retrofit interface with two POST calls, one for a service order and one for goods. They take
 * identical arguments but hit different URLs.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CommentApi {

    /**
     * In both methods the content argument is sent under the key coutent, beside uid, orderid and
     * type.
     */
    @POST(Url.COMMENT_SERVICE)
    Call<BaseEntity> comment(@Query("uid") String userId, @Query("orderid") String orderId, @Query("coutent") String content, @Query("type") String type);

    @POST(Url.COMMENT_GOODS)
    Call<BaseEntity> commentGoods(@Query("uid") String userId,
                                  @Query("orderid") String orderId,
                                  @Query("coutent") String content,
                                  @Query("type") String type);
}
