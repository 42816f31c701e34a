/*
 * Persists the logged-in user's profile, ids and tokens to shared preferences through ShareUtils,
 * one key per field, and sets is_login to true.
 */
package com.example.dell.nongdidi.util;

import android.content.Context;

import com.example.dell.nongdidi.bean.anth.LoginEntity;

public class AuthUtils {
    /**
     * Each value goes under a fixed key such as user_token or member_id, so code that reads them
     * back must use the same strings; calling this again overwrites every key.
     */
    public static void saveUserInfo(Context context, LoginEntity.LoginData date){
        ShareUtils.putSharePre(context,"user_type",date.getType());
        ShareUtils.putSharePre(context,"user_name",date.getUsername());
        ShareUtils.putSharePre(context,"user_token",date.getToken());
        ShareUtils.putSharePre(context,"user_phone",date.getPhone());
        ShareUtils.putSharePre(context,"user_heading",date.getImgsrc());
        ShareUtils.putSharePre(context,"is_login",true);
        ShareUtils.putSharePre(context,"user_id",date.getId());
        ShareUtils.putSharePre(context,"credit",date.getCredit());
        ShareUtils.putSharePre(context,"personal_intro",date.getContent());//个人介绍
        ShareUtils.putSharePre(context,"member_id",date.getMemberid());

        ShareUtils.putSharePre(context,"service_type",date.getServicetype());
        ShareUtils.putSharePre(context,"tokens",date.getTokens());
    }
}
