/*
 * Retrofit interface that fetches a conversation list by POSTing the user id under key id together
 * with a type string.
 */
package com.example.dell.nongdidi.network.api.common;

import com.example.dell.nongdidi.bean.common.ConversationListEntity;
import com.example.dell.nongdidi.network.Url;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ConversationListApi {

    @POST(Url.CONVERSATION_LIST)
    Call<ConversationListEntity> getConversationList(@Query("id") String userId, @Query("type") String type);
}
