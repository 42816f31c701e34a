/*
 * Shows a chat screen whose target and title come from the launch Intent's data URI query
 * parameters. For any target id other than "10000", it fetches the user's contact list with
 * Retrofit. Each contact becomes a UserInfo in userInfos. The list is then registered through a
 * provider and pushed into RongIM's user cache so names and avatars can be resolved. userInfos is
 * shared between the response callback that fills it and the provider that reads it.
 */
package com.example.dell.nongdidi.rongyun;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.ContactEntity;
import com.example.dell.nongdidi.bean.common.ConversationListEntity;
import com.example.dell.nongdidi.network.api.common.ConversationListApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.ShareUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 融云会话页面
 */
public class ConversationActivity extends FragmentActivity implements View.OnClickListener {

    private String mTargetId;
    private String title;
    private Conversation.ConversationType mConversationType;
    private ImageView ivBack;
    private TextView tvTitle;
    /**
     * Empty until the request succeeds, so provider lookups before then return null.
     */
    private List<UserInfo> userInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        tvTitle = findViewById(R.id.tv_title);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        Intent intent = getIntent();
        userInfos = new ArrayList<>();
        // Without a data URI there is no target, so the title stays blank and nothing is loaded.
        if (intent == null || intent.getData() == null){
            return;
        }
        mTargetId = intent.getData().getQueryParameter("targetId");
        // A missing targetId also loads; only "10000" skips the title and the request.
        if (mTargetId==null||!mTargetId.equals("10000")){
            title = intent.getData().getQueryParameter("title");
            tvTitle.setText(title);
            loadData();
        }
    }

    private void loadData(){
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs full request and response bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();
        // Retrofit requires a base URL ending in "/", which this one has.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://wap.placeholder-host.example/index.php/Api/")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        ConversationListApi api = retrofit.create(ConversationListApi.class);
        String userId = ShareUtils.getSharePreStr(this, "user_id");
        String userType = ShareUtils.getSharePreStr(this, "user_type");
        Call<ConversationListEntity> call = api.getConversationList(userId,userType);
        call.enqueue(new retrofit2.Callback<ConversationListEntity>() {
            @Override
            public void onResponse(Call<ConversationListEntity> call, Response<ConversationListEntity> response) {
                ConversationListEntity body = response.body();
                // Only code 1 fills the list; other codes, a null body and onFailure leave it
                // empty.
                if(body != null && body.getCode() == 1){
                    List<ContactEntity> data = body.getDate();
                    for (ContactEntity entity:data){
                        UserInfo userInfo = new UserInfo(entity.getId(),entity.getUsername(), Uri.parse(entity.getImgsrc()));
                        userInfos.add(userInfo);
                    }
                    setPotraint();
                }
            }
            @Override
            public void onFailure(Call<ConversationListEntity> call, Throwable t) {
            }
        });
    }
    private void setPotraint() {
        // Registered after each successful load, then every fetched user is pushed into RongIM's
        // cache, so lookups need not wait for the provider to be asked.
        RongIM.setUserInfoProvider(new MyUserInfoProvider(), true);
        for (UserInfo userInfo:userInfos){
            RongIM.getInstance().refreshUserInfoCache(userInfo);
        }
    }

    @Override
    public void onClick(View v) {
        // Removes this activity from the app's activity tracker before finishing; the back icon is
        // the only view using this listener.
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }

    class MyUserInfoProvider implements RongIM.UserInfoProvider{

        @Override
        public UserInfo getUserInfo(String userId) {
            // Linear search; with duplicate ids the first entry added wins, and unknown or null
            // ids return null.
            for (UserInfo userInfo : userInfos){
                if (userId != null && userId.equals(userInfo.getUserId())) {
                    return userInfo;
                }
            }
            return null;
        }
    }
}
