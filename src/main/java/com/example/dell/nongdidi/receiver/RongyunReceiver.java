/*
 * Receives Rong Cloud push notifications: an arrival is only logged, and a tap opens MainActivity
 * in a new task, clearing any activities above an existing instance. Both callbacks return false
 * and read nothing from the message.
 */
package com.example.dell.nongdidi.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.dell.nongdidi.MainActivity;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

/**
 * 融云推送信息广播接收类
 */
public class RongyunReceiver extends PushMessageReceiver {

    private final String TAG = getClass().getSimpleName();

    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {

        // Logs under a literal name that equals TAG for this class.
        Log.i("RongyunReceiver", "onNotificationMessageArrived-----------");
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {
        Log.i(TAG, "onNotificationMessageClicked-----------");
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return false;
    }
}
