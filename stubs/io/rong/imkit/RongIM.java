// Stand-in for RongCloud IMKit's RongIM: token check on connect, user-info cache and provider, all in memory.
package io.rong.imkit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

public class RongIM {

    /** Tokens the chat stand-in knows have the form TOKEN_PREFIX + userId. */
    public static final String TOKEN_PREFIX = "rong-token-";

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static Context context;
    private static UserInfoProvider provider;
    private static boolean cacheProvided;
    private final Map<String, UserInfo> cache = new HashMap<>();

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final RongIMClient.ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Accepts any token of TOKEN_PREFIX plus a non-empty id and never calls onError,
                // unlike RongCloud, which checks tokens with its server.
                if (token == null || !token.startsWith(TOKEN_PREFIX) || token.length() == TOKEN_PREFIX.length()) {
                    callback.onTokenIncorrect();
                } else {
                    callback.onSuccess(token.substring(TOKEN_PREFIX.length()));
                }
            }
        });
    }

    public static void setUserInfoProvider(UserInfoProvider userInfoProvider, boolean isCacheUserInfo) {
        provider = userInfoProvider;
        cacheProvided = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        cache.put(userInfo.getUserId(), userInfo);
    }

    /** Cached info first, else the provider's answer (cached when the provider was set to cache). */
    public UserInfo getUserInfo(String userId) {
        UserInfo info = cache.get(userId);
        if (info == null && provider != null) {
            info = provider.getUserInfo(userId);
            if (info != null && cacheProvided) {
                cache.put(userId, info);
            }
        }
        return info;
    }
}
