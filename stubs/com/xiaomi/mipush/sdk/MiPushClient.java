// Stand-in for Xiaomi push's MiPushClient: no push service to register with; pushes arrive as local broadcasts.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }
}
