// Stand-in for Xiaomi push's PushMessageReceiver: hands the MiPushMessage in EXTRA_MESSAGE to the callback EXTRA_TYPE names.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String EXTRA_MESSAGE = "mipush_message";
    public static final String EXTRA_TYPE = "mipush_type";
    public static final int TYPE_PASS_THROUGH = 0;
    public static final int TYPE_ARRIVED = 1;
    public static final int TYPE_CLICKED = 2;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Message and kind come from these extras, unlike Xiaomi's receiver, which gets them from
        // its push service.
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE);
        if (message == null) {
            return;
        }
        int type = intent.getIntExtra(EXTRA_TYPE, TYPE_PASS_THROUGH);
        if (type == TYPE_ARRIVED) {
            onNotificationMessageArrived(context, message);
        } else if (type == TYPE_CLICKED) {
            onNotificationMessageClicked(context, message);
        } else {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }
}
