/*
 * Robolectric tests that drive the app through push messages the way the Xiaomi push SDK delivers
 * them, then follow each screen the app opens and check its dialogs, intents, toasts and the data
 * the server holds. A shared Retrofit client calls the app's own API interfaces directly. It
 * creates fixtures, such as published requests and quotes, and reads back what UI actions stored.
 * push() broadcasts a message and drains the main looper, so assertions that come after it see the
 * receiver's work. Each test logs in by phone number before it starts MainActivity, and location
 * permissions are granted before every test.
 */
package com.example.dell.nongdidi;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.ProductMessageEntity;
import com.example.dell.nongdidi.bean.service.ServiceOrderEntity;
import com.example.dell.nongdidi.common.activity.BalanceActivity;
import com.example.dell.nongdidi.common.activity.GoodsDemandDetailActivity;
import com.example.dell.nongdidi.common.activity.PayWayActivity;
import com.example.dell.nongdidi.common.activity.ServiceInfoActivity;
import com.example.dell.nongdidi.common.activity.UnpayServiceOrderActivity;
import com.example.dell.nongdidi.common.activity.WebViewActivity;
import com.example.dell.nongdidi.common.fragment.DealOrderTipFragment;
import com.example.dell.nongdidi.common.fragment.SpecialistTipFragment;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.network.api.common.ServiceListApi;
import com.example.dell.nongdidi.network.api.common.ServiceOrderDetailApi;
import com.example.dell.nongdidi.network.api.home.PublishServiceApi;
import com.example.dell.nongdidi.network.api.service.SetQuestionPriceApi;
import com.example.dell.nongdidi.rongyun.ConversationActivity;
import com.example.dell.nongdidi.rongyun.ConversationListActivity;
import com.example.dell.nongdidi.service.activity.PushServiceDetailActivity;
import com.example.dell.nongdidi.service.activity.QuestionPriceActivity;
import com.example.dell.nongdidi.util.ShareUtils;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import io.rong.imkit.RongIM;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushNotificationMessage;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed service requests, specialist quotes, push clicks and chat. */
public class PushTest extends AppTestBase {

    /**
     * Reusing the SDK's type constants lets push() pick both the broadcast action and the
     * EXTRA_TYPE extra from one value.
     */
    private static final int ARRIVED = PushMessageReceiver.TYPE_ARRIVED, CLICKED = PushMessageReceiver.TYPE_CLICKED;
    /**
     * Gson-backed client against Url.HOST that bypasses the UI, used to create fixtures and check
     * stored results.
     */
    private static final Retrofit API = new Retrofit.Builder().baseUrl(Url.HOST)
            .addConverterFactory(GsonConverterFactory.create()).build();

    @Before
    public void grantLocation() {
        // Robolectric starts with no runtime permissions, so both location permissions are granted
        // before every test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The farmer (user 1) publishes a request through the app's api; answers {record id, order number, title}. */
    private static String[] publish(String title) throws Exception {
        RequestBody pic = RequestBody.create(MediaType.parse("image/*"), new byte[]{1, 2, 3});
        // The map key smuggles a filename into the part's Content-Disposition, which gives a
        // @PartMap part a filename. The "200" and "请尽快" values later show up as the card's price
        // and the detail's description.
        BaseEntity r = API.create(PublishServiceApi.class).publishQuestion(title, "1", "3", "200", "10", "", "1",
                Collections.singletonMap("addimage0\";filename=\"a.png", pic), "请尽快", "亩", "北京市顺义区").execute().body();
        // A code of 1 is the success value that every API check in these tests expects.
        assertEquals(1, r.getCode());
        // The publish reply carries no record id, so the type-"4" list is scanned for the title,
        // which callers make unique with System.nanoTime().
        for (ProductMessageEntity e : API.create(ServiceListApi.class).getProductList("4").execute().body().getDate()) {
            if (title.equals(e.getTitle())) return new String[]{e.getId(), e.getOrderid(), title};
        }
        throw new AssertionError("not published: " + title);
    }

    /** Plays a push as the push SDK delivers it: a broadcast carrying the MiPushMessage. */
    private static void push(int how, String json) {
        // The JSON content is what the app's receiver parses; its "type" field selects the kind of
        // message.
        MiPushMessage m = new MiPushMessage();
        m.setContent(json);
        // Arrivals and clicks travel on different SDK actions, and EXTRA_TYPE repeats the kind
        // inside the intent.
        Intent i = new Intent(how == CLICKED ? "com.xiaomi.mipush.RECEIVE_MESSAGE" : "com.xiaomi.mipush.MESSAGE_ARRIVED");
        i.putExtra(PushMessageReceiver.EXTRA_MESSAGE, m).putExtra(PushMessageReceiver.EXTRA_TYPE, how);
        RuntimeEnvironment.getApplication().sendBroadcast(i);
        // The broadcast is only delivered when the main looper runs, so idling here runs the
        // receiver and anything it posts.
        shadowOf(getMainLooper()).idle();
    }

    private static MainActivity mainAs(String phone) {
        // Logs in before starting, so MainActivity comes up as that user.
        loginAs(phone);
        return start(MainActivity.class, null);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T shown(MainActivity main, Class<T> cls) {
        // Returns only a fragment whose dialog is currently showing, so a dismissed tip yields
        // null, which tests use to assert closing. The cast requires cls to be a DialogFragment
        // subclass.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) return (T) f;
        }
        return null;
    }

    /** A finger drags the top card off to the right. */
    private static void swipeTop(RecyclerView rv) {
        // The card stack draws its last adapter position on top, so that is the card the finger
        // grabs.
        View card = rv.getLayoutManager().findViewByPosition(rv.getAdapter().getItemCount() - 1);
        float x = card.getLeft() + card.getWidth() / 2f, y = card.getTop() + card.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // The drag goes down, then ten moves of 30 px every 10 ms, then up at +300 px. That makes
        // a steady 3 px/ms rightward gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + 30 * i, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + 300, y, 0));
        // One second of looper time lets the swipe animation finish and the data reorder before
        // the caller reads it.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void serviceRequestPushShowsCardsToTakeAndQuote() throws Exception {
        String[] a = publish("推送A-" + System.nanoTime());
        String[] b = publish("推送B-" + System.nanoTime());
        // The provider account that takes and quotes orders; the server later records its quote
        // under the name 王师傅.
        loginAs("13800000003");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().resume();   // paused under a dialog, not stopped: each receiver stays registered once
        // Exactly one registration means each service push is handled once; a second registration
        // would handle it twice.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent("action_service_order")).size());
        MainActivity main = home.get();
        push(ARRIVED, "{\"type\":1,\"data\":{\"orderid\":\"" + a[0] + "\"}}");
        // Made final so the waitFor lambdas can capture it.
        final DealOrderTipFragment tip = shown(main, DealOrderTipFragment.class);
        waitFor(() -> tip.getData().size() == 1);
        // This push carries the order number instead of the record id, yet the tip still grows to
        // two because each push reloads the pool.
        push(ARRIVED, "{\"type\":1,\"data\":{\"orderid\":\"" + b[1] + "\"}}");
        waitFor(() -> tip.getData().size() == 2);
        RecyclerView cards = tip.getView().findViewById(R.id.rv_deal_order);
        assertTrue(texts(cards).containsAll(Arrays.asList("名称：" + a[2], "名称：" + b[2], "价格：200", "上门服务：是")));

        // the top card is the last order; a swipe sends it to the back, and a tap on the new top card opens that request
        swipeTop(cards);
        // Before the swipe the data was [a, b] with b on top. Swiping sends b to the back, giving
        // [b, a], so a is now the last position and on top.
        assertEquals(Arrays.asList(b[0], a[0]), Arrays.asList(tip.getData().get(0).getId(), tip.getData().get(1).getId()));
        // Position 1 is a, the new top card.
        tapRow(cards, 1);
        final PushServiceDetailActivity detail = follow(main, PushServiceDetailActivity.class);
        assertEquals(a[0], detail.getIntent().getStringExtra("order_id"));
        final RecyclerView pics = detail.findViewById(R.id.rv_service_pic);
        waitFor(() -> pics.getAdapter().getItemCount() == 1);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("服务详情", "张农户", "名称：" + a[2], "描述：请尽快")));
        // Taking the order finishes the detail screen and shows a toast, both awaited next.
        detail.findViewById(R.id.btn_submit).performClick();
        waitFor(detail::isFinishing);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());

        // the next push asks for every order so far: the taken one is gone from the pool
        push(ARRIVED, "{\"type\":1,\"data\":{\"orderid\":\"" + a[0] + "\"}}");
        waitFor(() -> tip.getData().size() == 1);
        // Only b remains, since a was taken and the reloaded pool drops it.
        assertEquals(b[0], tip.getData().get(0).getId());

        // the card's button closes the tip and opens the quote screen; an empty price is refused
        tapChild(cards, 0, R.id.iv_get_order);
        assertNull(shown(main, DealOrderTipFragment.class));
        final QuestionPriceActivity quote = follow(main, QuestionPriceActivity.class);
        waitFor(() -> texts(quote.getWindow().getDecorView()).contains("名称：" + b[2]));
        assertEquals("报价", ((TextView) quote.findViewById(R.id.tv_title)).getText().toString());
        quote.findViewById(R.id.btn_submit).performClick();
        // The empty-price check answers synchronously, before any request.
        assertEquals("请输入价格", ShadowToast.getTextOfLatestToast());
        // Drains the refusal's pending work before the price is typed.
        shadowOf(getMainLooper()).idle();
        ((EditText) quote.findViewById(R.id.et_price)).setText("150");
        quote.findViewById(R.id.btn_submit).performClick();
        waitFor(quote::isFinishing);
        assertEquals("报价成功", ShadowToast.getTextOfLatestToast());
        // Reads the order back from the server: the quote is stored under the provider's name with
        // the price formatted to two decimals, so 150 becomes "150.00".
        ServiceOrderEntity.ServiceDataEntity stored = API.create(ServiceOrderDetailApi.class).serviceDetail(b[0]).execute().body().getDate();
        assertEquals("王师傅", stored.getServer().get(0).getUsername());
        assertEquals("150.00", stored.getServer().get(0).getTotalprice());

        httpError("Index/orderpool");   // an HTTP error is a failed request
        // With the orderpool endpoint failing, the reload that this push triggers ends in the
        // network-failure toast.
        push(ARRIVED, "{\"type\":1,\"data\":{\"orderid\":\"" + b[0] + "\"}}");
        waitFor(() -> "联网失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void quotePushShowsTipThenQuotesToChooseAndPay() throws Exception {
        final String[] c = publish("报价C-" + System.nanoTime());
        // Server "2" quotes 120 on the request before the push arrives, so the screens below have
        // a stored quote to list.
        assertEquals(1, API.create(SetQuestionPriceApi.class).setQuestionPrice(c[0], "120", "2").execute().body().getCode());
        MainActivity main = mainAs("13800000001");
        // Type 0 is a quote notice naming the specialist, the record id and the order number.
        push(ARRIVED, "{\"type\":0,\"data\":{\"orderid\":\"" + c[0] + "\",\"orderids\":\"" + c[1]
                + "\",\"serverid\":\"2\",\"username\":\"李专家\",\"imgsrc\":\"http://wap.agri.example/Public/img/u2.png\"}}");
        SpecialistTipFragment tip = shown(main, SpecialistTipFragment.class);
        assertEquals(Arrays.asList("李专家", "已为您的需求报价"), texts(tip.getView()));
        // After 2000 ms of looper time the tip has dismissed itself, and the app goes on to the
        // unpaid-order screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertNull(shown(main, SpecialistTipFragment.class));

        final UnpayServiceOrderActivity unpay = follow(main, UnpayServiceOrderActivity.class);
        assertEquals(c[0], unpay.getIntent().getStringExtra("order_id"));
        final RecyclerView servers = unpay.findViewById(R.id.rv_order);
        waitFor(() -> servers.getAdapter().getItemCount() == 1);
        // The stored 120 quote shows as "￥120.00".
        assertTrue(texts(unpay.getWindow().getDecorView()).containsAll(Arrays.asList("名称：" + c[2], "李专家", "￥120.00")));
        tapChild(servers, 0, R.id.iv_chat);
        // The chat icon starts a conversation link for server 2, checked through the manifest.
        assertChat(shadowOf(unpay).getNextStartedActivity(), "2", "李专家");

        tapRow(servers, 0);
        final ServiceInfoActivity info = follow(unpay, ServiceInfoActivity.class);
        Bundle extra = info.getIntent().getBundleExtra("bundle_extra");
        assertEquals("2", extra.getString("server_id"));
        // The info screen receives the order number, not the record id, with the server id.
        assertEquals(c[1], extra.getString("order_num"));
        final View screen = info.getWindow().getDecorView();
        // Credit value is the last text to load, so the test waits for it before checking the rest
        // of the screen.
        waitFor(() -> texts(screen).contains("信用值：95"));
        assertTrue(texts(screen).containsAll(Arrays.asList("专家详情", "李专家", "报价：￥120.00", "案例", "评价", "专家很专业，效果很好")));
        assertTrue(((RecyclerView) info.findViewById(R.id.rv_specialist_case)).getAdapter().getItemCount() > 0);
        info.findViewById(R.id.btn_chat).performClick();
        assertChat(shadowOf(info).getNextStartedActivity(), "2", "李专家");
        shadowOf(getMainLooper()).idle();

        info.findViewById(R.id.btn_pay).performClick();
        // The payment screen is started after asynchronous work, so the test waits until a start
        // is recorded.
        waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent pay = shadowOf(info).getNextStartedActivity();
        assertEquals(PayWayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(c[1], pay.getStringExtra("order_ids"));
        // The price is passed as the formatted "120.00", which matches the server's total.
        assertEquals("120.00", pay.getStringExtra("order_price"));
        assertEquals("120.00", API.create(ServiceOrderDetailApi.class).serviceDetail(c[0]).execute().body().getDate().getTotalprice());
    }

    /** A rong:// conversation link that the manifest routes to ConversationActivity. */
    private static Intent assertChat(Intent chat, String targetId, String title) {
        ResolveInfo to = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0);
        assertEquals(ConversationActivity.class.getName(), to.activityInfo.name);
        assertEquals(targetId, chat.getData().getQueryParameter("targetId"));
        assertEquals(title, chat.getData().getQueryParameter("title"));
        return chat;
    }

    @Test
    public void pushClicksOpenTheirScreensAndFundsDialogShowsOnlyInForeground() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        String funds = "{\"type\":7,\"data\":{\"orderid\":\"\",\"price\":\"50.00\"}}";
        // With no activity in front, the funds push shows no dialog.
        push(ARRIVED, funds);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        start(MainActivity.class, null);
        push(ARRIVED, funds);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("资金到账", shadowOf(dialog).getTitle().toString());
        // The message embeds the pushed price with the commission note.
        assertEquals("50.00元资金到账，已扣除8%的佣金，是否到钱包查看？", shadowOf(dialog).getMessage().toString());
        // on the foreground page's window: a receiver may not add a toast-type window
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION, dialog.getWindow().getAttributes().type);
        // Confirming opens the wallet screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(BalanceActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // clicked: the wallet stays the last screen started
        push(CLICKED, funds);
        assertEquals(BalanceActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        // The click started exactly one screen.
        assertNull(app.getNextStartedActivity());

        // Type 2 is an announcement, which opens a web page for the message id.
        push(CLICKED, "{\"type\":2,\"data\":{\"orderid\":\"1\"}}");
        Intent web = app.getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("公告详情", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("banner_url").endsWith("/Index/msginfo?id=1&userid="));

        // a quote opens MainActivity with the push's bundle, which goes on to the specialist
        push(CLICKED, "{\"type\":0,\"data\":{\"orderid\":\"1\",\"orderids\":\"S10001\",\"serverid\":\"2\","
                + "\"username\":\"李专家\",\"price\":\"180.00\"}}");
        // Robolectric only records the clicked intent, so the test starts MainActivity with it to
        // see where the bundle leads.
        MainActivity main = start(MainActivity.class, app.getNextStartedActivity());
        final ServiceInfoActivity info = follow(main, ServiceInfoActivity.class);
        Bundle extra = info.getIntent().getBundleExtra("bundle_extra");
        // The bundle is marked for comparison and carries the record id, unlike the unpaid-order
        // path, which passes the order number.
        assertTrue(extra.getBoolean("is_compare"));
        assertEquals("1", extra.getString("order_id"));
        final View screen = info.getWindow().getDecorView();
        waitFor(() -> texts(screen).contains("信用值：95"));
        assertTrue(texts(screen).containsAll(Arrays.asList("李专家", "报价：￥180.00")));

        // Type 3 goes through MainActivity to the goods demand detail, with order_type equal to
        // the push type.
        push(CLICKED, "{\"type\":3,\"data\":{\"orderid\":\"1\",\"orderids\":\"G10001\",\"serverid\":\"2\",\"username\":\"李专家\"}}");
        main = start(MainActivity.class, app.getNextStartedActivity());
        Intent goods = shadowOf(main).getNextStartedActivity();
        assertEquals(GoodsDemandDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(3, goods.getBundleExtra("bundle_extra").getInt("order_type"));
        assertEquals("1", goods.getBundleExtra("bundle_extra").getString("order_id"));

        // Type 8 opens MainActivity, which then starts nothing further.
        push(CLICKED, "{\"type\":8,\"data\":{}}");
        main = start(MainActivity.class, app.getNextStartedActivity());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void chatConnectsByTokenAndOpensConversations() {
        MainActivity main = mainAs("13800000001");
        shadowOf(getMainLooper()).idle();
        // A stored valid token connects without the token error toast.
        assertFalse(ShadowToast.showedToast("token错误"));
        TextView badge = main.findViewById(R.id.tv_chat_count);
        // The home badge follows the private-chat unread count: it shows "2" for 2 and hides at 0.
        UnReadMessageManager.getInstance().setUnreadCount(Conversation.ConversationType.PRIVATE, 2);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());
        UnReadMessageManager.getInstance().setUnreadCount(Conversation.ConversationType.PRIVATE, 0);
        assertEquals(View.GONE, badge.getVisibility());

        main.findViewById(R.id.iv_home_notice).performClick();
        ConversationListActivity list = follow(main, ConversationListActivity.class);
        final ListView contacts = list.findViewById(R.id.lv_conversation);
        waitFor(() -> contacts.getAdapter().getCount() > 0);
        // The conversation list's adapter holds display names, so the row is found by name.
        int row = ((ArrayAdapter<String>) contacts.getAdapter()).getPosition("李专家");
        contacts.performItemClick(null, row, row);
        ConversationActivity chat = start(ConversationActivity.class, assertChat(shadowOf(list).getNextStartedActivity(), "2", "李专家"));
        assertEquals("李专家", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
        // User 3's info arrives asynchronously and resolves to 王师傅.
        waitFor(() -> RongIM.getInstance().getUserInfo("3") != null);
        assertEquals("王师傅", RongIM.getInstance().getUserInfo("3").getName());

        ConversationActivity service = start(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("rong://com.example.dell.nongdidi/conversation/private?targetId=10000&title=客服")));
        // Target 10000 gets an empty title even though the link passes title=客服.
        assertEquals("", ((TextView) service.findViewById(R.id.tv_title)).getText().toString());

        // an empty or unknown token is refused
        for (String token : new String[]{"", "bad-token"}) {
            // Clearing toasts first means only this launch's toast can satisfy the check.
            ShadowToast.reset();
            // Overwrites the stored token, and the next MainActivity start reads it.
            ShareUtils.putSharePre(main, "user_token", token);
            start(MainActivity.class, null);
            shadowOf(getMainLooper()).idle();
            assertTrue(ShadowToast.showedToast("token错误"));
        }

        // a chat push click opens the home screen
        Intent click = new Intent("io.rong.push.intent.MESSAGE_CLICKED")
                .putExtra(io.rong.push.notification.PushMessageReceiver.EXTRA_MESSAGE, new PushNotificationMessage());
        // A RongCloud push click is a broadcast, delivered when the looper idles.
        RuntimeEnvironment.getApplication().sendBroadcast(click);
        shadowOf(getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
