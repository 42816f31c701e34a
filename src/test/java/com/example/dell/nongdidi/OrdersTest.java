/*
 * Exercises the message centre, the goods detail, goods and service orders and their comments.
 * Each test first publishes its own goods or service requests through the same Retrofit APIs the
 * publishing screens use, with names made unique by a counter, so tests do not share records.
 * Screens are then started with the intents that drawer rows and pushes give them, rows are found
 * by matching an item's JSON against a name, and each tap's outcome is read from the next started
 * intent, the latest toast or the latest AlertDialog. Stored comments and order ids are read
 * straight from the stub server's State, while httpError and putRoutesBack switch single routes to
 * HTTP 404 to reach failure paths.
 */
package com.example.dell.nongdidi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.activity.*;
import com.example.dell.nongdidi.common.bean.farmer.Demand;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.network.api.common.PublishGoodsApi;
import com.example.dell.nongdidi.network.api.home.PublishServiceApi;
import com.example.dell.nongdidi.network.api.service.BuyGoodsApi;
import com.example.dell.nongdidi.network.api.service.MakeOrderApi;
import com.example.dell.nongdidi.rongyun.ConversationActivity;
import com.example.dell.nongdidi.service.activity.PushServiceDetailActivity;
import com.example.stub.server.State;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Message centre, goods detail, goods orders, comments and service orders. Screens start with the intents
 * MainActivity's drawer rows and the push handler give them; each test publishes its own goods and requests.
 */
public class OrdersTest extends AppTestBase {

    /**
     * Notices, goods and service requests are separate message lists: user 1 gets one tab per
     * kind, while user 2 also sees service requests that open for taking.
     */
    @Test
    public void messageCentreShowsNoticesGoodsAndServiceRequests() {
        String supply = publishSupply("4", "消息玉米"), need = publishNeed("消息喷药");
        loginAs("13800000001");
        // With is_message true the centre shows only notices, in a single tab.
        MessageCenterActivity notices = start(MessageCenterActivity.class, new Intent().putExtra("is_message", true));
        assertEquals(1, ((TabLayout) notices.findViewById(R.id.tab_layout)).getTabCount());
        RecyclerView rv = notices.findViewById(R.id.rv_notice);
        tapRow(rv, row(rv, "平台使用须知"));
        Intent web = next(notices, WebViewActivity.class);
        assertEquals("公告详情", web.getStringExtra("web_title"));
        // The notice's detail URL appends the notice id and the logged-in user's id 1 to
        // MESSAGE_DETAIL.
        assertEquals(Url.MESSAGE_DETAIL + "id=2&userid=1", web.getStringExtra("banner_url"));

        // Without the extra the centre shows trade messages, again in one tab for user 1.
        MessageCenterActivity trade = start(MessageCenterActivity.class, new Intent());
        assertEquals(1, ((TabLayout) trade.findViewById(R.id.tab_layout)).getTabCount());
        rv = trade.findViewById(R.id.rv_product);
        // row waits for the published supply, scrolls to it and returns its position.
        int i = row(rv, supply);
        // The row shows the name, the price 25 from publishSupply as ￥25, and the unread mark.
        assertTrue(texts(rv.getLayoutManager().findViewByPosition(i)).containsAll(Arrays.asList(supply, "￥25", "未读")));
        tapRow(rv, i);
        // The detail receives its data as a bundle under bundle_extra, with is_from_list set and
        // good_type 0 for a supply.
        Bundle b = next(trade, GoodsDemandDetailActivity.class).getBundleExtra("bundle_extra");
        assertTrue(b.getBoolean("is_from_list"));
        assertEquals(0, b.getInt("good_type"));
        // Four values are compared as one joined string: the stored order number and id, then
        // server id 4 and user 4's name.
        assertEquals(goods(supply).s("orderid") + goods(supply).s("id") + "4赵飞手",
                b.getString("order_num") + b.getString("order_id") + b.getString("server_id") + b.getString("user_name"));

        // a service user also gets others' service requests, which open for taking
        loginAs("13800000002");
        MessageCenterActivity server = start(MessageCenterActivity.class, new Intent());
        // User 2's centre has a second tab for service requests.
        assertEquals(2, ((TabLayout) server.findViewById(R.id.tab_layout)).getTabCount());
        rv = server.findViewById(R.id.rv_service);
        i = row(rv, need);
        assertTrue(texts(rv.getLayoutManager().findViewByPosition(i)).contains("服务需上门"));
        tapRow(rv, i);
        PushServiceDetailActivity detail = follow(server, PushServiceDetailActivity.class);
        // The detail is awaited because it loads the request from the server.
        waitFor(() -> texts(detail.findViewById(android.R.id.content)).contains("名称：" + need));
    }

    /**
     * A purchase and a supply by user 4 are opened from the message list and grabbed by user 1;
     * failures keep the screen open, and a supply already grabbed is refused the second time.
     */
    @Test
    public void goodsDetailFromListGrabsPurchaseAndSupply() {
        String purchase = publishPurchase("4", "列表化肥"), supply = publishSupply("4", "列表种子");
        loginAs("13800000001");
        MessageCenterActivity list = start(MessageCenterActivity.class, new Intent());
        RecyclerView rv = list.findViewById(R.id.rv_product);
        tapRow(rv, row(rv, purchase));
        GoodsDemandDetailActivity d = follow(list, GoodsDemandDetailActivity.class);
        waitFor(() -> texts(d.findViewById(android.R.id.content)).contains("名称：" + purchase));
        // The total 60.00 is the quantity 2 times the unit price 30 passed to publishPurchase.
        shows(d, "采购详情", "赵飞手", "采购数量：2吨", "单价：30元/吨", "总价：60.00元", "地址：上海市浦东新区", "描述：无");
        click(d, R.id.iv_goods_portraint);
        Intent user = next(d, UserActivity.class);
        // The avatar opens user 4's page.
        assertEquals("4", user.getStringExtra("server_id"));
        // HTTP errors are failed requests: the user page, the detail and a grab say so and stay
        httpError("Index/info");
        httpError("Wap/pushinfo");
        httpError("Wap/pushs");
        ShadowToast.reset();
        // The captured user-page intent is started again so that its info request meets the
        // failing route.
        start(UserActivity.class, user);
        toast("联网失败，请重试！");
        ShadowToast.reset();
        tapRow(rv, row(rv, purchase));
        follow(list, GoodsDemandDetailActivity.class);
        // Reopening the detail fails on its own request, while the detail opened earlier stays
        // usable.
        toast("联网失败，请重试！");
        ShadowToast.reset();
        click(d, R.id.btn_order);
        toast("联网失败，请重试！");
        // A failed grab leaves the detail open.
        assertFalse(d.isFinishing());
        // Routes are restored mid-test so the same detail can grab successfully; the After hook
        // then finds nothing left to restore.
        putRoutesBack();
        click(d, R.id.btn_order);
        // A successful grab of a purchase starts the goods order list directly, with no dialog.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        // a grabbed purchase is the grabber's supply now
        RecyclerView supplies = page(follow(d, GoodsOrderListActivity.class), 1);
        // row waits until the grabbed purchase shows in the supplies tab, which asserts it is
        // there.
        row(supplies, purchase);

        tapRow(rv, row(rv, supply));
        GoodsDemandDetailActivity s = follow(list, GoodsDemandDetailActivity.class);
        waitFor(() -> texts(s.findViewById(android.R.id.content)).contains("供应详情"));
        click(s, R.id.btn_order);
        // Grabbing a supply asks through a dialog, whose positive button leads to payment.
        clickDialog("抢单成功，可到产品订单列表查看您的订单", BUTTON_POSITIVE);
        Intent pay = next(s, PayWayActivity.class);
        assertEquals(goods(supply).s("orderid"), pay.getStringExtra("order_ids"));
        // The price 2500.00 is the unit price 25 times the quantity 100 from publishSupply.
        assertEquals("2500.00", pay.getStringExtra("order_price"));
        click(s, R.id.btn_order);
        // A supply already grabbed is refused on a second try.
        toast("该信息已被抢");
    }

    /**
     * One purchase opened as pushes of types 3 to 6 shows a different detail per type; grabs of a
     * taken item, or of one's own item, are refused.
     */
    @Test
    public void goodsDetailPerPushTypeAndRefusedGrabs() {
        String purchase = publishPurchase("4", "推送大豆");
        loginAs("13800000001");
        GoodsDemandDetailActivity d3 = push(purchase, 3), d4 = push(purchase, 4), d5 = push(purchase, 5), d6 = push(purchase, 6);
        // Type 3 shows the purchase with a supply button.
        shows(d3, "采购详情", "我要供应", "采购数量：2吨");
        // Type 4 shows it as a supply to pay for, with the grab button hidden.
        shows(d4, "供应详情", "供应数量：2吨", "立即支付");
        assertEquals(View.GONE, d4.findViewById(R.id.btn_order).getVisibility());
        click(d4, R.id.btn_pay);
        // Paying passes the purchase's stored order number.
        assertEquals(goods(purchase).s("orderid"), next(d4, PayWayActivity.class).getStringExtra("order_ids"));
        // Type 5 offers buying; push leaves out order_id for this type.
        shows(d5, "供应详情", "我要购买");
        assertEquals(View.GONE, d6.findViewById(R.id.btn_order).getVisibility());
        click(d6, R.id.iv_chat); // type 6 keeps the pushed party
        Intent chat = shadowOf(d6).getNextStartedActivity();
        // The chat target and title come from the push bundle's server_id and user_name, not from
        // the goods.
        assertEquals("rong://com.example.dell.nongdidi/conversation/private?targetId=push-4&title=push-name", chat.getData().toString());
        // The conversation URI resolves to ConversationActivity through the manifest.
        assertEquals(ConversationActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(chat, 0).activityInfo.name);

        click(d5, R.id.btn_order);
        clickDialog("抢单成功，可到产品订单列表查看您的订单", BUTTON_NEGATIVE);
        // The dialog's negative button finishes the detail and starts a chat with the owner, user
        // 4, rather than the push party.
        assertTrue(d5.isFinishing());
        assertEquals("targetId=4&title=赵飞手", shadowOf(d5).getNextStartedActivity().getData().getQuery());
        click(d3, R.id.btn_order);
        // The same purchase was just taken through d5, so d3's grab is refused.
        toast("该信息已被抢");
        loginAs("13800000004");
        GoodsDemandDetailActivity own = push(publishPurchase("4", "自己的货"), 3);
        click(own, R.id.btn_order);
        // User 4 may not grab a purchase it published itself.
        toast("不能抢自己发布的信息");
    }

    /**
     * A paid supply order appears in user 1's purchases tab; completing it leads to the comment
     * screen, where a failed publish keeps the screen open and a successful one stores the
     * comment.
     */
    @Test
    public void goodsOrderCompletesAndIsCommented() {
        String supply = publishSupply("4", "完成土豆");
        // The order is placed directly through MakeOrderApi before user 1 logs in.
        call(api(MakeOrderApi.class).makeSaleOrder(goods(supply).s("orderid"), "1"));
        goods(supply).set("pay_status", "1"); // the buyer paid (test only: the stand-in never answers paid)
        loginAs("13800000001");
        GoodsOrderListActivity list = start(GoodsOrderListActivity.class, new Intent());
        // Tab 0 is titled 我的采购.
        assertEquals("我的采购", ((TabLayout) list.findViewById(R.id.tab_layout)).getTabAt(0).getText());
        RecyclerView rv = page(list, 0);
        tapRow(rv, row(rv, supply));
        GoodsOrderDetailActivity d = follow(list, GoodsOrderDetailActivity.class);
        shows(d, "我的采购详情", "赵飞手", "名称：" + supply, "采购数量：100", "完成订单");
        assertEquals(0, d.findViewById(R.id.tv_right).getWidth()); // not the owner: no cancel to tap
        click(d, R.id.iv_goods_portraint);
        assertEquals("4", next(d, UserActivity.class).getStringExtra("server_id"));
        // The chat button opens a conversation with user 4.
        click(d, R.id.btn_chat);
        assertEquals("targetId=4&title=赵飞手", shadowOf(d).getNextStartedActivity().getData().getQuery());
        click(d, R.id.btn_complete_order);
        // Completion first asks for confirmation, then offers to comment; both positive buttons
        // lead to CommentSpecialistActivity.
        clickDialog("是否确定完成订单？", BUTTON_POSITIVE);
        clickDialog("订单已完成，是否去评价？", BUTTON_POSITIVE);
        Intent next = next(d, CommentSpecialistActivity.class);
        assertTrue(next.getBooleanExtra("is_goods", false));
        // The order travels as a parcelable Demand under the order_num key.
        assertEquals(supply, ((Demand) next.getParcelableExtra("order_num")).getName());
        CommentSpecialistActivity c = start(CommentSpecialistActivity.class, next);
        // The comment screen repeats the counterpart, the description and the price 2500.00.
        shows(c, "赵飞手", "发芽率高", "￥2500.00");
        click(c, R.id.iv_comment_nuetral);
        ((EditText) c.findViewById(R.id.editText)).setText("货不错");
        // The counter shows the text length against the 100-character limit: 货不错 counts 3.
        assertEquals("3/100", text(c, R.id.tv_comment_num));
        httpError("Wap/commentorder");
        click(c, R.id.btn_publish);
        toast("联网失败，请重试！");
        assertFalse(c.isFinishing());
        putRoutesBack();
        click(c, R.id.btn_publish);
        waitFor(c::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        State.Rec stored = state().find("comments", "orderid", goods(supply).s("orderid"));
        // The neutral rating is stored as type 2 against user 4 as target, with the typed text as
        // title.
        assertEquals("货不错 2 4", stored.s("title") + " " + stored.s("type") + " " + stored.s("target"));
    }

    /**
     * User 1's own purchases offer payment and cancellation, while a supply grabbed from user 4
     * offers neither; a cancelled order leaves the list.
     */
    @Test
    public void ownGoodsOrderPaysOrCancelsOthersOffersNoCancel() {
        String own = publishPurchase("1", "自购农膜"), kept = publishPurchase("1", "自购地膜");
        String grabbed = publishPurchase("4", "代供秧苗");
        loginAs("13800000001");
        // Grabbing user 4's purchase through a type-3 push makes it user 1's supply.
        GoodsDemandDetailActivity g = push(grabbed, 3);
        click(g, R.id.btn_order);
        waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
        GoodsOrderListActivity list = follow(g, GoodsOrderListActivity.class);
        // Page 1 is the supply tab, where the grabbed purchase now appears.
        RecyclerView rv = page(list, 1);
        tapRow(rv, row(rv, grabbed));
        GoodsOrderDetailActivity other = follow(list, GoodsOrderDetailActivity.class);
        shows(other, "我的供应详情", "供应数量：2");
        assertEquals(View.GONE, other.findViewById(R.id.btn_order).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_bottom).getVisibility());
        // A zero width means the cancel label is not shown.
        assertEquals(0, other.findViewById(R.id.tv_right).getWidth());

        rv = page(list, 0);
        tapRow(rv, row(rv, own));
        GoodsOrderDetailActivity d = follow(list, GoodsOrderDetailActivity.class);
        // The owner's detail shows 取消订单 in the title bar.
        assertEquals("取消订单", text(d, R.id.tv_right));
        assertEquals(View.GONE, d.findViewById(R.id.ll_bottom).getVisibility());
        click(d, R.id.btn_order);
        Intent pay = next(d, PayWayActivity.class);
        // Payment passes the order number and 60.00, that is 2 times 30.
        assertEquals(goods(own).s("orderid") + " 60.00", pay.getStringExtra("order_ids") + " " + pay.getStringExtra("order_price"));
        httpError("Wap/editorder");
        click(d, R.id.tv_right);
        // The cancel confirmation appears first; the failure toast follows its positive button.
        clickDialog("是否确定取消订单？", BUTTON_POSITIVE);
        toast("联网失败，请重试！");
        assertFalse(d.isFinishing());
        putRoutesBack();
        click(d, R.id.tv_right);
        clickDialog("是否确定取消订单？", BUTTON_POSITIVE);
        waitFor(d::isFinishing);
        // cancelled orders leave the list
        RecyclerView again = page(start(GoodsOrderListActivity.class, new Intent()), 0);
        // Waiting for the kept order ensures the list has loaded before the cancelled one's
        // absence is checked.
        row(again, kept);
        assertEquals(-1, indexOf(again, own));
    }

    /**
     * User 1's service request moves from unpaid to taken to finished; completing the taken order
     * opens the comment screen, and a finished order accepts a comment only once.
     */
    @Test
    public void serviceOrdersOpenUnpaidCompleteTakenCommentFinished() {
        String need = publishNeed("服务收割");
        // The request's server id is read from the stored needs record.
        String id = state().find("needs", "title", need).s("id");
        loginAs("13800000001");
        ServiceOrderActivity orders = start(ServiceOrderActivity.class, new Intent());
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals("待付款", tabs.getTabAt(0).getText());
        RecyclerView rv = orders.findViewById(R.id.rv_order);
        tapRow(rv, row(rv, need));
        Intent unpaid = next(orders, UnpayServiceOrderActivity.class);
        // The unpaid row passes that id as order_id.
        assertEquals(id, unpaid.getStringExtra("order_id"));
        httpError("Index/pushinfos");
        ShadowToast.reset();
        // Starting the unpaid screen with the failing route shows the failure toast.
        start(UnpayServiceOrderActivity.class, unpaid);
        toast("联网失败，请重试！");
        putRoutesBack();

        // Ordering with "3" moves the request to the taken tab, whose row then names user 3.
        call(api(MakeOrderApi.class).makeOrder(id, "3"));
        tabs.getTabAt(1).select();
        // In the taken tab, the row tap itself asks to complete the order, with no screen in
        // between.
        tapRow(rv, row(rv, need));
        assertTrue(texts(rv.getLayoutManager().findViewByPosition(indexOf(rv, need))).contains("王师傅"));
        clickDialog("是否确定完成订单？", BUTTON_POSITIVE);
        clickDialog("订单已完成，是否去评价？", BUTTON_POSITIVE);
        Intent next = next(orders, CommentSpecialistActivity.class);
        // is_goods is false for a service order.
        assertFalse(next.getBooleanExtra("is_goods", true));
        CommentSpecialistActivity c = start(CommentSpecialistActivity.class, next);
        // The service price 150 from publishNeed appears as ￥150.
        shows(c, "王师傅", "割麦二十亩", "￥150");
        click(c, R.id.btn_publish); // empty text and no rating: a positive "好评"
        waitFor(c::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        State.Rec stored = state().find("comments", "orderid", state().find("needs", "id", id).s("orderid"));
        // The default rating is stored as type 1, with user 3 as target.
        assertEquals("好评 1 3", stored.s("title") + " " + stored.s("type") + " " + stored.s("target"));
        waitFor(() -> indexOf(rv, need) < 0); // the taken tab reloads without it

        // a finished order offers the comment again; the server takes one per party
        tabs.getTabAt(2).select();
        tapRow(rv, row(rv, need));
        CommentSpecialistActivity again = follow(orders, CommentSpecialistActivity.class);
        EditText text = again.findViewById(R.id.editText);
        text.getText().insert(0, String.join("", Collections.nCopies(120, "好"))); // a paste
        // Pasting 120 characters is cut to 100, with a toast.
        assertEquals("只能输入100字", ShadowToast.getTextOfLatestToast());
        assertEquals("100/100", text(again, R.id.tv_comment_num));
        assertEquals(100, text.length());
        click(again, R.id.btn_publish);
        // The server refuses a second comment on the same order, and the screen stays open.
        toast("您已评价过该订单");
        assertFalse(again.isFinishing());
    }

    // ---- helpers

    /** A tap; ButterKnife takes the next one only after the main looper idles. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void shows(Activity a, String... t) {
        List<String> seen = texts(a.findViewById(android.R.id.content));
        // The failure message lists every text seen, to show what was on screen.
        assertTrue(seen.toString(), seen.containsAll(Arrays.asList(t)));
    }

    private static void toast(String text) {
        // Polls until the latest toast has exactly this text.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static Intent next(Activity a, Class<?> cls) {
        // Consumes the intent, so successive calls check the started activities in order.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** The goods detail as a push of the given type opens it (NoticeReceiver's bundle, through MainActivity). */
    private static GoodsDemandDetailActivity push(String name, int type) {
        // Builds the bundle a push hands the detail: msg_type and order_type both carry the push
        // type, and the party fields hold a fixed push-side name and server id.
        Bundle b = new Bundle();
        b.putInt("msg_type", type);
        b.putString("user_name", "push-name");
        b.putString("server_id", "push-4");
        b.putString("order_num", goods(name).s("orderid"));
        // Type 5 gets no order_id.
        if (type != 5) b.putString("order_id", goods(name).s("id"));
        b.putInt("order_type", type);
        GoodsDemandDetailActivity d = start(GoodsDemandDetailActivity.class, new Intent().putExtra("bundle_extra", b));
        // The detail is returned once it shows the goods' name.
        waitFor(() -> texts(d.findViewById(android.R.id.content)).contains("名称：" + name));
        return d;
    }

    private static void clickDialog(String title, int button) {
        // Waits until the latest dialog is a showing AlertDialog whose texts include the title,
        // then presses the button and idles so ButterKnife accepts the next click.
        waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing() && texts(d.getWindow().getDecorView()).contains(title);
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static RecyclerView page(GoodsOrderListActivity a, int i) {
        ViewPager pager = a.findViewById(R.id.view_pager);
        // getItem(i) of the pager's FragmentPagerAdapter gives the page's fragment, whose view
        // must already exist.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView().findViewById(R.id.rv_order);
    }

    /** Waits until the list holds a row with the text, scrolls to it and returns its position. */
    private static int row(RecyclerView rv, String text) {
        waitFor(() -> indexOf(rv, text) >= 0);
        int i = indexOf(rv, text);
        // Scrolling lays out the row so it can be tapped; the wait covers the layout pass.
        rv.scrollToPosition(i);
        waitFor(() -> rv.getLayoutManager().findViewByPosition(i) != null);
        return i;
    }

    private static int indexOf(RecyclerView rv, String text) {
        // Each adapter item is serialized with Gson and matched as a substring, so the text may
        // sit in any field; a list without an adapter counts as empty.
        List<?> data = rv.getAdapter() == null ? Collections.emptyList() : ((BaseQuickAdapter<?>) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (new Gson().toJson(data.get(i)).contains(text)) return i;
        return -1;
    }

    /**
     * Counter shared by every test in the JVM and appended to each published name; for example, a
     * first publish of 消息玉米 becomes 消息玉米1.
     */
    private static int seq;

    /** Publishes with the requests the publishing screens send: each test has goods and requests of its own. */
    private static String publishSupply(String uid, String name) {
        // A one-byte body typed image/png is sent as the only file part.
        RequestBody pic = RequestBody.create(MediaType.parse("image/png"), new byte[]{1});
        // name += ++seq builds the unique name, which is both sent and returned.
        call(api(PublishGoodsApi.class).publishGoods(name += ++seq, uid, "11", "25", "2", "发芽率高", "一级", "0", "100", "袋",
                Collections.singletonMap("file", pic)));
        return name;
    }

    private static String publishPurchase(String uid, String name) {
        // The 30 and 2 here reappear on the detail as 单价：30元/吨 and 采购数量：2吨.
        call(api(BuyGoodsApi.class).publishDemand(uid, "30", name += ++seq, "", "2", "", "吨", "11", "上海市浦东新区"));
        return name;
    }

    private static String publishNeed(String title) {
        // Request titles get the same counter suffix.
        call(api(PublishServiceApi.class).publishQuestionNoPic(title += ++seq, "1", "22", "150", "20", "", "1", "割麦二十亩", "亩", "北京市朝阳区"));
        return title;
    }

    private static State.Rec goods(String name) {
        // Finds the stored goods record by its unique name.
        return state().find("goods", "name", name);
    }

    private static State state() {
        return server.state;
    }

    private static <T> T api(Class<T> c) {
        // Builds a fresh Retrofit client on the app's host for each call, with Gson conversion.
        return new Retrofit.Builder().baseUrl(Url.HOST).addConverterFactory(GsonConverterFactory.create()).build().create(c);
    }

    private static void call(Call<BaseEntity> call) {
        try {
            // Runs synchronously on the test thread; a reply whose code is not 1 fails with the
            // server's message.
            BaseEntity b = call.execute().body();
            assertEquals(b.getMsg(), 1, b.getCode());
        } catch (java.io.IOException e) {
            // Network failures become assertion failures.
            throw new AssertionError(e);
        }
    }
}
