/*
 * Handles push messages from the Xiaomi push SDK by parsing each message's JSON content into a
 * "type" and a "data" object. On arrival, order types 1 and 0 are forwarded as in-app broadcasts,
 * and unlisted types raise a funds-arrival dialog if the app is in the foreground. On a tap, the
 * type picks the screen to open: MainActivity with a "bundle_extra" Bundle, a notice web page, or
 * the balance page. Both paths read the same payload keys, but they store them under different
 * extra names.
 */
package com.example.dell.nongdidi.receiver;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.WindowManager;

import com.example.dell.nongdidi.MainActivity;
import com.example.dell.nongdidi.common.activity.BalanceActivity;
import com.example.dell.nongdidi.common.activity.WebViewActivity;
import com.example.dell.nongdidi.util.MyLifecycleHandler;
import com.example.dell.nongdidi.util.ShareUtils;
import com.umeng.socialize.utils.ContextUtil;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *小米推送广播
 */

public class NoticeReceiver extends PushMessageReceiver {

    /**
     * Tag taken from the runtime class's simple name, so any subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        super.onReceivePassThroughMessage(context, miPushMessage);
    }

    /**
     * Runs when a notification is delivered, before any tap. For example,
     * {"type":1,"data":{"orderid":"A1"}} yields an "action_service_order" broadcast carrying
     * order_num "A1". Payloads of types 2–6 and 8 produce nothing here.
     */
    @Override
    public void onNotificationMessageArrived(final Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageArrived(context, miPushMessage);
        if (miPushMessage.getContent() != null) {
            final String content = miPushMessage.getContent();
            Log.i(TAG, "onNotificationMessageArrived----" + content);
            try {
                JSONObject object = new JSONObject(content);
                // optInt gives 0 when "type" is absent or not numeric, so such payloads fall into
                // the type-0 branch.
                final int msgType = object.optInt("type");
                final JSONObject data = object.optJSONObject("data");
                // optString gives an empty string when "orderid" is missing, so the broadcasts
                // still go out with an empty id.
                final String orderId = data.optString("orderid");
                // Type 1 puts the id under "order_num", while the tap handler puts the same value
                // under "order_id".
                if (msgType==1){
                    Intent intent = new Intent("action_service_order");
                    intent.putExtra("order_num",orderId);
                    context.sendBroadcast(intent);
                }else if (msgType==0){
                    // getString throws JSONException when a key is absent, and the catch below
                    // swallows it, so a type-0 message missing any of these four keys sends no
                    // broadcast at all.
                    String serviceName = data.getString("username");
                    String imgsrc = data.getString("imgsrc");
                    String serverId = data.getString("serverid");
                    String orderIds= data.getString("orderids");
                    Intent intent = new Intent("action_user_order_update");
                    intent.putExtra("order_id",orderId);
                    intent.putExtra("order_ids",orderIds);
                    intent.putExtra("server_id",serverId);
                    intent.putExtra("service_name",serviceName);
                    intent.putExtra("service_img",imgsrc);
                    context.sendBroadcast(intent);
                }else if(msgType == 2||msgType ==3||msgType == 4||msgType==5||msgType==6||msgType==8){

                }else {
                    // Any type not handled above (for example 7) is treated as funds arriving; in
                    // the background it is ignored on arrival and only handled if tapped.
                    boolean inforeground = MyLifecycleHandler.isApplicationInForeground();
                    if (inforeground){
                        showTipDialog(context,data);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed, so the message is dropped without any broadcast
                // or dialog.
                e.printStackTrace();
            }
        }
    }

    /**
     * The dialog is built on the main looper through a posted Runnable, so this method returns at
     * once and its log line is written before the dialog exists.
     */
    private void showTipDialog(final Context context, final JSONObject data) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // With no "price" key the message reads "元资金到账…" with an empty amount.
                String price = data.optString("price");
                // A receiver's context has no window: the dialog goes on the foreground page's.
                Context page = MyLifecycleHandler.getResumedActivity();
                // The app may have left the foreground between the check in the caller and this
                // Runnable running; in that case nothing is shown.
                if (page == null) {
                    return;
                }
                // Not cancelable, so back and outside touches leave it open and only the two
                // buttons close it.
                Dialog dialog = new AlertDialog.Builder(page)
                        .setTitle("资金到账")
                        .setCancelable(false)
                        .setMessage(price + "元资金到账，已扣除8%的佣金，是否到钱包查看？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Starts the balance page with the receiver's context, which is
                                // why toBlance adds FLAG_ACTIVITY_NEW_TASK.
                                toBlance(context);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();
                // Sets the window to an ordinary application window, matching the activity whose
                // context built the dialog.
                dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION);
                dialog.show();
            }
        });
        Log.i(TAG, "tip----");
    }

    /**
     * Always launches some screen when the payload parses. Type 2 opens the notice web page, types
     * not listed (for example 7) open the balance page, and the others open MainActivity with a
     * Bundle that always holds "msg_type". Type 8 carries only that key.
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage miPushMessage) {
        super.onNotificationMessageClicked(context, miPushMessage);

        Log.i(TAG, "onNotificationMessageClicked");
        if (miPushMessage.getContent() != null) {
            final String content = miPushMessage.getContent();
            try {
                JSONObject object = new JSONObject(content);
                final int msgType = object.optInt("type");
                Log.i(TAG, "onNotificationMessageClicked----" + content);
                final JSONObject data = object.optJSONObject("data");
                final String orderId = data.optString("orderid");
                Bundle bundle = new Bundle();
                bundle.putInt("msg_type",msgType);
                Intent intent = new Intent(context, MainActivity.class);
                // A receiver context is not an activity, so NEW_TASK is needed; CLEAR_TOP reuses
                // an existing MainActivity and drops activities above it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                if (msgType == 1) {//服务单
                    bundle.putString("order_id",orderId);
                } else if (msgType == 0) {//报价单
                    // A missing price, serverid or username throws here, and after the catch
                    // nothing is launched for this tap.
                    final String price = data.getString("price");
                    String orderIds = data.optString("orderids");
                    String serverId = data.getString("serverid");
                    String userName = data.getString("username");
                    // is_compare marks the bundle as a quote sheet; no other type sets it.
                    bundle.putBoolean("is_compare",true);
                    bundle.putString("user_name",userName);
                    bundle.putString("order_price",price);
                    bundle.putString("order_id",orderId);
                    bundle.putString("server_id",serverId);
                    bundle.putString("order_num",orderIds);
                }
                else if (msgType == 2) {//公告详情
                    Intent noticeIntent = new Intent(ContextUtil.getContext(), WebViewActivity.class);
                    noticeIntent.putExtra("web_title", "公告详情");
                        // The page id comes from "orderid" and the user id from shared
                        // preferences; either one is an empty string when absent.
                        noticeIntent.putExtra("banner_url", "http://wap.placeholder-host.example/index.php/Api/Index/msginfo?id=" + orderId + "&userid=" + ShareUtils.getSharePreStr(ContextUtil.getContext(), "user_id"));
                    noticeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(noticeIntent);
                    // Returns early so the MainActivity launch at the end is skipped.
                    return;
                }
                else if (msgType==3){
                    String orderIds = data.optString("orderids");
                    String serverId = data.getString("serverid");
                    String userName = data.getString("username");
                    bundle.putString("user_name",userName);
                    bundle.putString("server_id",serverId);
                    bundle.putString("order_num",orderIds);
                    bundle.putString("order_id",orderId);
                    bundle.putInt("order_type",3);
                }
                else if (msgType==4){
                    String orderIds = data.optString("orderids");
                    String serverId = data.getString("serverid");
                    String userName = data.getString("username");
                    bundle.putString("user_name",userName);
                    bundle.putString("server_id",serverId);
                    bundle.putString("order_num",orderIds);
                    bundle.putString("order_id",orderId);
                    bundle.putInt("order_type",4);
                }
                else if (msgType==5){
                    // Unlike types 3, 4 and 6, type 5 puts no "order_id" into the bundle.
                    String orderIds = data.optString("orderids");
                    String serverId = data.getString("serverid");
                    String userName = data.getString("username");
                    bundle.putString("user_name",userName);
                    bundle.putString("server_id",serverId);
                    bundle.putString("order_num",orderIds);
                    bundle.putInt("order_type",5);
                }
                else if (msgType==6){
                    String orderIds = data.optString("orderids");
                    String serverId = data.getString("serverid");
                    String userName = data.getString("username");
                    bundle.putString("user_name",userName);
                    bundle.putString("server_id",serverId);
                    bundle.putString("order_num",orderIds);
                    bundle.putString("order_id",orderId);
                    bundle.putInt("order_type",6);
                }
                else if (msgType==8){
                }
                else {//资金到账
                    // For example, type 7 lands here and opens the balance page directly instead
                    // of MainActivity.
                    toBlance(context);
                    return;
                }
                // Both values were created above and are never null here, so every type that
                // reaches this point launches MainActivity.
                if (intent != null&&bundle!=null) {
                    intent.putExtra("bundle_extra",bundle);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shared by the tap handler and the dialog's confirm button; NEW_TASK lets it start from a
     * non-activity context.
     */
    private void toBlance(Context context) {
        Intent intent = new Intent(context,BalanceActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
