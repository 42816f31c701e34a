/*
 * Robolectric UI tests that drive the app's publishing, address, picture, profile, case, feedback,
 * customer-service and map screens the way a user would. Each test logs in, starts or follows an
 * activity, taps and types through shared helpers, then asserts on view texts, the latest toast or
 * dialog, started intents and activity results. Server answers arrive asynchronously, so steps
 * that wait on them poll with waitFor, and publish() clears the toast first so only the new toast
 * counts. takePicture needs the caller to have already started TakePictureActivity, and it hands
 * the picture back through the caller's original request intent.
 */
package com.example.dell.nongdidi;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.example.dell.nongdidi.common.activity.*;
import com.example.dell.nongdidi.common.bean.farmer.AddressEntity;
import com.example.dell.nongdidi.common.fragment.UnitListDialog;
import com.example.dell.nongdidi.rongyun.ConversationActivity;
import com.example.dell.nongdidi.service.activity.BuyGoodsActivity;
import com.example.dell.nongdidi.constant.Constant;
import com.example.dell.nongdidi.util.ShareUtils;
import com.jph.takephoto.model.TImage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static java.util.Arrays.asList;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Publishing, addresses, pictures, profile, cases, settings, feedback, customer service, map. */
public class PublishTest extends AppTestBase {

    /**
     * Controller for the home screen built by home(); the profile test pauses and resumes it so
     * the drawer shows the new name. It stays null in tests that never call home().
     */
    private ActivityController<MainActivity> home;

    /**
     * Grants location, camera and storage permissions on the shadow application, so screens that
     * check them can go on without a permission prompt.
     */
    private static void login(String phone) {
        loginAs(phone);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Logs in and opens the home screen, where these tests start. */
    private MainActivity home(String phone) {
        login(phone);
        // setup() takes MainActivity through create, start and resume; settle() then lets its
        // startup work finish before the test taps anything.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return home.get();
    }

    private static void clickIn(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Taps the button and returns the toast it shows (once the server answers, if asked). */
    private static String publish(Activity a, int button) {
        // Without this reset, a toast left by an earlier step would satisfy the wait at once, and
        // the earlier text would be returned.
        ShadowToast.reset();
        clickIn(a, button);
        // The toast may come from a local check right after the click, or later from the server's
        // answer; both end the wait.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A list row, after the pending layout pass. */
    private static View row(RecyclerView rv, int pos) {
        // Runs main-looper tasks due within 50 ms so the pending layout pass places the rows;
        // findViewByPosition returns null for a row that is not laid out.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        return rv.getLayoutManager().findViewByPosition(pos);
    }

    private static void tap(RecyclerView rv, int pos, int childId) {
        // The returned row is ignored; the call only forces the layout so tapChild can find the
        // child view.
        row(rv, pos);
        tapChild(rv, pos, childId);
    }

    private static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static List<String> dialogTexts() {
        return texts(dialog().getWindow().getDecorView());
    }

    private static void answer(int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE; the cast fails if
        // the latest dialog is not a support AlertDialog.
        click(((AlertDialog) dialog()).getButton(which));
    }

    /** Picks a row of the latest list dialog (AlertDialog.setItems). */
    private static void pickItem(int pos) {
        ListView lv = ((AlertDialog) dialog()).getListView();
        // A row view is built straight from the adapter for the click, and pos is passed as both
        // position and id; idling afterwards runs work the item listener posted.
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
        shadowOf(getMainLooper()).idle();
    }

    /** Picks the unit at pos in UnitListDialog. */
    private static void pickUnit(FragmentActivity a, int pos) {
        clickIn(a, R.id.tv_unit);
        // The dialog is looked up by its fragment tag "unit", so tv_unit must have shown it
        // through this activity's support fragment manager.
        UnitListDialog units = (UnitListDialog) a.getSupportFragmentManager().findFragmentByTag("unit");
        tapRow(units.getView().findViewById(R.id.rv_unit), pos);
    }

    /** Follows `from` to TakePictureActivity; the gallery or camera app answers; the picture goes back to `from`. */
    private static void takePicture(Activity from, boolean camera) throws Exception {
        // The request intent is kept so the result can be returned to `from` under the same
        // request.
        Intent started = shadowOf(from).peekNextStartedActivity();
        TakePictureActivity take = follow(from, TakePictureActivity.class);
        clickIn(take, camera ? R.id.btn_take_camera : R.id.btn_take_gallery);
        Intent app = shadowOf(take).getNextStartedActivity();
        Intent answer = new Intent();
        if (camera) {
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, app.getAction());
            Uri out = app.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            // The camera is simulated by writing three bytes to a cache-dir file named after the
            // last segment of the EXTRA_OUTPUT URI; the answer intent stays empty because the
            // picture is at that output URI.
            try (FileOutputStream os = new FileOutputStream(new File(take.getCacheDir(), out.getLastPathSegment()))) {
                os.write(new byte[]{1, 2, 3});
            }
        } else {
            assertEquals(Intent.ACTION_PICK, app.getAction());
            // nanoTime makes each gallery URI distinct, so several picks in one test each get
            // their own registered stream.
            Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                    .registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
            answer.setData(uri);
        }
        // After RESULT_OK the picker must finish, and its result carries a TImage under
        // "extra_image" whose compressed file exists on disk.
        shadowOf(take).receiveResult(app, Activity.RESULT_OK, answer);
        assertTrue(take.isFinishing());
        TImage image = (TImage) shadowOf(take).getResultIntent().getSerializableExtra("extra_image");
        assertTrue(new File(image.getCompressPath()).exists());
        // Forwards the picker's result code and intent to `from`, as the framework would when the
        // picker closes.
        shadowOf(from).receiveResult(started, shadowOf(take).getResultCode(), shadowOf(take).getResultIntent());
    }

    /** With one picture chosen: a tap on it starts nothing, a tap on the add tile opens the picker. */
    private static void onlyAddTileOpensPicker(Activity a, int rv) {
        // With one picture, row 0 is the picture and row 1 is the add tile; each tap is checked
        // with getNextStartedActivity, which takes the intent off the queue.
        tap(a.findViewById(rv), 0, R.id.iv_pic);
        assertNull(shadowOf(a).getNextStartedActivity());
        tap(a.findViewById(rv), 1, R.id.iv_pic);
        assertEquals(TakePictureActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static int pictures(Activity a, int rv) {
        // Counts every adapter item; on the goods forms that includes the add tile (two pictures
        // give 3), while rv_service_pic shows 1 after one picture.
        return ((RecyclerView) a.findViewById(rv)).getAdapter().getItemCount();
    }

    /** The drawer's product orders, purchases (tab 0) or supplies (1): opens the newest, which must be `name`;
     * returns how many pictures its detail shows. */
    private static int orderPictures(int tab, String name) {
        ViewPager pager = start(GoodsOrderListActivity.class, null).findViewById(R.id.view_pager);
        // false switches pages without smooth scrolling, so the page is current at once.
        pager.setCurrentItem(tab, false);
        final RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView().findViewById(R.id.rv_order);
        // The rows come from the server, so the test polls until the list is non-empty; row 0 is
        // expected to hold the newest order.
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        assertTrue(texts(row(rv, 0)).contains(name));
        tapRow(rv, 0);
        // The detail is followed from the activity that owns the list, and its picture list gives
        // the count.
        return pictures(follow((Activity) rv.getContext(), GoodsOrderDetailActivity.class), R.id.rv_goods_pic);
    }

    /** A purchase from home: units, the two menu dialogs, default address, range, pictures. */
    @Test
    public void publishPurchaseWithPicture() throws Exception {
        MainActivity main = home("13800000002");
        clickIn(main, R.id.btn_home_service);
        final BuyGoodsActivity buy = follow(main, BuyGoodsActivity.class);
        // The default address arrives asynchronously, so the test waits for a non-empty text
        // before comparing it.
        waitFor(() -> text(buy, R.id.tv_publish_add).length() > 0);
        assertEquals("北京市东城区和平里北街", text(buy, R.id.tv_publish_add));

        // Row 2 of the unit list sets both the unit and the per-unit price label, e.g. 吨 and 元/吨.
        pickUnit(buy, 2);
        assertEquals("吨", text(buy, R.id.tv_unit));
        assertEquals("元/吨", text(buy, R.id.tv_per_unit));

        clickIn(buy, R.id.rb_type_service);
        // The service type is a two-level menu: row 1 of the top list opens its children in the
        // latest dialog, and a child row fills tv_push_type.
        RecyclerView menu = dialog().findViewById(R.id.rv_menu);
        assertEquals(asList("植保", "农机", "农技", "施肥"), texts(menu));
        tap(menu, 1, R.id.tv_title);
        RecyclerView kids = dialog().findViewById(R.id.rv_menu);
        assertEquals(asList("耕地", "收割"), texts(kids));
        tap(kids, 1, R.id.tv_title);
        assertEquals("收割", text(buy, R.id.tv_push_type));

        // a gold member (member_id 1) may publish province-wide, not nationwide
        clickIn(buy, R.id.ll_goods_range);
        // The range dialog is kept in a variable because the membership prompt becomes the latest
        // dialog once it shows.
        Dialog range = dialog();
        click(range.findViewById(R.id.rb_range_country));
        assertTrue(dialogTexts().contains("发布全国范围需要开通钻石会员，是否前往？"));
        // Declining the prompt leaves the range dialog open, so another range can still be chosen
        // in it.
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(range.findViewById(R.id.rb_range_province));
        click(range.findViewById(R.id.btn_confirm));
        assertEquals("全省", text(buy, R.id.tv_goods_range));

        // pictures from the camera and the gallery, each with its remove button, then the add tile
        RecyclerView pics = buy.findViewById(R.id.rv_goods_pic);
        // On an empty form row 0 is the add tile; each new picture goes in front of it, so after
        // the first picture the tile is row 1.
        tap(pics, 0, R.id.iv_pic);
        takePicture(buy, true);
        tap(pics, 1, R.id.iv_pic);
        takePicture(buy, false);
        assertEquals("2/6", text(buy, R.id.tv_pic_count));
        // Two pictures plus the add tile give three rows; only picture rows show a delete button.
        assertEquals(3, pics.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, row(pics, 1).findViewById(R.id.iv_delete).getVisibility());
        assertEquals(View.GONE, row(pics, 2).findViewById(R.id.iv_delete).getVisibility());
        tap(pics, 0, R.id.iv_delete);
        // Deleting row 0 leaves one picture and the tile, so the loop below adds five more, always
        // tapping the tile at row i.
        assertEquals(2, pics.getAdapter().getItemCount());
        for (int i = 1; i < 6; i++) {
            tap(pics, i, R.id.iv_pic);
            takePicture(buy, true);
        }
        for (int i = 0; i < 6; i++) {
            tap(pics, i, R.id.iv_pic);   // six pictures and no add tile: no tile starts the picker
        }
        // Once six pictures fill the list, the add tile is gone and no tap starts the picker.
        assertNull(shadowOf(buy).getNextStartedActivity());

        type(buy, R.id.et_goods_title, "收割机配件");
        type(buy, R.id.et_goods_price, "1200");
        type(buy, R.id.et_goods_num, "3");
        assertEquals("发布成功", publish(buy, R.id.btn_publish));
        // A successful publish closes the form; tab 0 of the order list then shows this purchase
        // with all six pictures.
        assertTrue(buy.isFinishing());

        assertEquals(6, orderPictures(0, "收割机配件"));
    }

    /** The checks in order; addresses added, deleted, edited, picked; ranges by membership; no pictures. */
    @Test
    public void purchaseChecksAddressesAndNoPicture() {
        login("13800000004");
        BuyGoodsActivity buy = start(BuyGoodsActivity.class, null);
        settle();
        // This account has no default address, so the field starts empty.
        assertEquals("", text(buy, R.id.tv_publish_add));
        // The required fields are checked in order (name, price, quantity, address), each refused
        // with its own toast.
        assertEquals("请输入名称", publish(buy, R.id.btn_publish));
        type(buy, R.id.et_goods_title, "稻草");
        assertEquals("请输入价格", publish(buy, R.id.btn_publish));
        type(buy, R.id.et_goods_price, "0.5");
        assertEquals("请输入数量", publish(buy, R.id.btn_publish));
        type(buy, R.id.et_goods_num, "1000");
        assertEquals("请选择地址", publish(buy, R.id.btn_publish));

        clickIn(buy, R.id.ll_publish_add);
        // peek leaves the intent queued for follow() and keeps it for returning the chosen address
        // later.
        Intent toList = shadowOf(buy).peekNextStartedActivity();
        AddressListActivity list = follow(buy, AddressListActivity.class);
        final RecyclerView rv = list.findViewById(R.id.rv_address);
        settle();
        assertEquals(0, rv.getAdapter().getItemCount());
        for (String place : new String[]{"上海市浦东新区", "上海市松江区"}) {
            type(list, R.id.et_address_name, "赵飞手");
            type(list, R.id.et_address_phone, "13800000004");
            type(list, R.id.et_address, place);
            type(list, R.id.et_address_info, "川沙镇");
            assertEquals("添加成功", publish(list, R.id.btn_address_add));
        }
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // Row 0 is the first address added; its texts run name, phone, address joined with its
        // detail, then the edit and delete labels.
        assertEquals(asList("赵飞手", "13800000004", "上海市浦东新区川沙镇", "编辑", "删除"), texts(row(rv, 0)));
        tap(rv, 0, R.id.tv_address_delete);
        // Deleting needs the positive answer in the confirmation dialog; the Songjiang address is
        // then the only row left.
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // 编辑 fills the form with the row; an emptied field is refused, the change is saved under its id
        tap(rv, 0, R.id.tv_address_edit);
        assertEquals(asList("赵飞手", "13800000004", "上海市松江区", "川沙镇"), asList(text(list, R.id.et_address_name),
                text(list, R.id.et_address_phone), text(list, R.id.et_address), text(list, R.id.et_address_info)));
        type(list, R.id.et_address_phone, "");
        assertEquals("请输入电话", publish(list, R.id.btn_address_add));
        type(list, R.id.et_address_phone, "13900000004");
        // The count staying at one shows the edit replaced the row rather than adding one, and the
        // form is cleared afterwards.
        assertEquals("修改成功", publish(list, R.id.btn_address_add));
        waitFor(() -> texts(row(rv, 0)).contains("13900000004"));
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("", text(list, R.id.et_address_phone));
        tap(rv, 0, R.id.iv_select);
        assertTrue(list.isFinishing());
        Intent picked = shadowOf(list).getResultIntent();
        // Selecting a row finishes the list with the AddressEntity under "address" and its id
        // again under "address_id".
        assertEquals(((AddressEntity) picked.getSerializableExtra("address")).getId(), picked.getStringExtra("address_id"));
        assertEquals("13900000004", ((AddressEntity) picked.getSerializableExtra("address")).getPhone());
        // The result is delivered under the original request intent, and the form then shows the
        // picked address.
        shadowOf(buy).receiveResult(toList, Activity.RESULT_OK, picked);
        assertEquals("上海市松江区川沙镇", text(buy, R.id.tv_publish_add));

        // With the address set, the next refused field is the publishing range.
        assertEquals("请选择发布范围", publish(buy, R.id.btn_publish));
        clickIn(buy, R.id.ll_goods_range);
        Dialog range = dialog();
        click(range.findViewById(R.id.rb_range_province));
        // For this account the province range asks for a gold membership and the nationwide range
        // for a diamond one.
        assertTrue(dialogTexts().contains("发布全省范围需要开通黄金会员，是否前往？"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        click(range.findViewById(R.id.rb_range_country));
        assertTrue(dialogTexts().contains("发布全国范围需要开通钻石会员，是否前往？"));
        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting the prompt also closes the range dialog and opens VipActivity, and the range
        // stays empty.
        assertFalse(range.isShowing());
        assertEquals(VipActivity.class.getName(), shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", text(buy, R.id.tv_goods_range));
        clickIn(buy, R.id.ll_goods_range);
        click(dialog().findViewById(R.id.rb_range_city));
        click(dialog().findViewById(R.id.btn_confirm));
        assertEquals("全市", text(buy, R.id.tv_goods_range));

        // With the stock route failing, the form shows the network toast and stays open; once the
        // routes are back the same form publishes, with no pictures.
        httpError("Wap/stock");   // an HTTP error is a failed request: the form stays
        assertEquals("联网失败，请重试！", publish(buy, R.id.btn_publish));
        assertFalse(buy.isFinishing());
        putRoutesBack();
        assertEquals("发布成功", publish(buy, R.id.btn_publish));
        assertEquals(0, orderPictures(0, "稻草"));

        // For this account, choosing nationwide sets the range at once, with no prompt or confirm
        // button.
        login("13800000003");   // a diamond member may publish nationwide
        buy = start(BuyGoodsActivity.class, null);
        clickIn(buy, R.id.ll_goods_range);
        click(dialog().findViewById(R.id.rb_range_country));
        assertEquals("全国", text(buy, R.id.tv_goods_range));
    }

    /** A supply from the home sale button, the purchase form's shape, sent with its picture. */
    @Test
    public void publishSupply() throws Exception {
        MainActivity main = home("13800000002");
        clickIn(main, R.id.btn_home_sale);
        final PublishGoodsActivity sale = follow(main, PublishGoodsActivity.class);
        waitFor(() -> text(sale, R.id.tv_publish_add).length() > 0);
        // Unit row 4 gives the per-bag price label.
        pickUnit(sale, 4);
        assertEquals("元/袋", text(sale, R.id.tv_per_unit));
        clickIn(sale, R.id.rb_type_service);
        // Here the type is picked from plain list dialogs: item 0 of the first list, then item 1
        // of the list it opens.
        pickItem(0);
        pickItem(1);
        assertEquals("病虫害诊断", text(sale, R.id.tv_push_type));
        clickIn(sale, R.id.tv_goods_range);
        // The range is also a list dialog: item 2 is nationwide and prompts for a membership, item
        // 1 is province-wide.
        pickItem(2);
        assertTrue(dialogTexts().contains("发布全国范围需要开通钻石会员，是否前往？"));
        answer(DialogInterface.BUTTON_NEGATIVE);
        clickIn(sale, R.id.tv_goods_range);
        pickItem(1);
        assertEquals("全省", text(sale, R.id.tv_goods_range));
        type(sale, R.id.et_goods_title, "玉米种子");
        type(sale, R.id.et_goods_price, "30");
        type(sale, R.id.et_goods_num, "50");
        // Unlike the purchase form, a supply needs at least one picture before it is sent.
        assertEquals("请添加图片", publish(sale, R.id.btn_publish));
        tap(sale.findViewById(R.id.rv_goods_pic), 0, R.id.iv_pic);
        takePicture(sale, false);
        onlyAddTileOpensPicker(sale, R.id.rv_goods_pic);
        assertEquals("发布成功", publish(sale, R.id.btn_publish));

        // Tab 1 lists supplies; the newest one shows its single picture.
        assertEquals(1, orderPictures(1, "玉米种子"));
    }

    /** A farmer asks for a service, on site or not, with or without pictures; a service user sees both. */
    @Test
    public void askForService() throws Exception {
        MainActivity main = home("13800000001");
        clickIn(main, R.id.btn_home_service);
        PublishServiceActivity ask = follow(main, PublishServiceActivity.class);
        settle();
        type(ask, R.id.et_service_title, "果树修剪");
        // The missing type is reported while the price is still empty, so the type check comes
        // first.
        assertEquals("请选择服务类型", publish(ask, R.id.btn_publish));
        type(ask, R.id.et_service_price, "150");
        clickIn(ask, R.id.tv_service_type);
        pickItem(2);
        assertEquals("农技", text(ask, R.id.tv_service_type));
        type(ask, R.id.et_service_count, "10");
        pickUnit(ask, 3);
        assertEquals("亩", text(ask, R.id.tv_unit));
        type(ask, R.id.et_service_site, "北京市顺义区");
        // tv_add_pic opens the picker directly, and this list holds pictures only, with no add
        // tile.
        clickIn(ask, R.id.tv_add_pic);
        takePicture(ask, false);
        assertEquals(1, pictures(ask, R.id.rv_service_pic));
        assertEquals("发布成功", publish(ask, R.id.btn_publish));
        assertTrue(ask.isFinishing());
        // A second request with no site and no pictures is still accepted.
        ask = start(PublishServiceActivity.class, null);   // no place (not on site), no pictures
        settle();
        type(ask, R.id.et_service_title, "病虫害远程诊断");
        clickIn(ask, R.id.tv_service_type);
        pickItem(0);
        type(ask, R.id.et_service_price, "50");
        type(ask, R.id.et_service_count, "1");
        assertEquals("发布成功", publish(ask, R.id.btn_publish));

        login("13800000002");
        ViewPager pager = start(MessageCenterActivity.class, null).findViewById(R.id.view_pager);
        final RecyclerView rv = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.rv_service);
        waitFor(() -> rv.getAdapter().getItemCount() > 0);
        // For the other account, tab 1 lists the newest request first; each row begins with title,
        // on-site label and price.
        assertEquals(asList("病虫害远程诊断", "服务不需上门", "50"), texts(row(rv, 0)).subList(0, 3));
        assertEquals(asList("果树修剪", "服务需上门", "150"), texts(row(rv, 1)).subList(0, 3));
    }

    /** The drawer avatar opens the profile; name and picture change on the server and in the drawer. */
    @Test
    public void profileChangesNameAndPicture() throws Exception {
        MainActivity main = home("13800000004");
        clickIn(main, R.id.iv_main_portraint);
        ModifyUserInfoActivity me = follow(main, ModifyUserInfoActivity.class);
        assertEquals("赵飞手", text(me, R.id.et_user_name));
        // The case link is shown for this account but hidden for 13800000001, checked at the end
        // of this test.
        assertEquals(View.VISIBLE, me.findViewById(R.id.tv_user_case).getVisibility());
        clickIn(me, R.id.iv_user_portraint);
        takePicture(me, true);
        type(me, R.id.et_user_name, "赵飞手二号");
        assertEquals("修改成功", publish(me, R.id.btn_save));
        // After saving, the stored avatar preference holds a server upload path.
        assertTrue(ShareUtils.getSharePreStr(me, Constant.USER_HEADING).contains("/Public/upload/"));
        // The drawer shows the new name once the home activity is resumed again.
        home.pause().resume();
        assertEquals("赵飞手二号", text(main, R.id.tv_main_name));

        login("13800000004");
        // A fresh profile screen shows the saved name, which is then set back to its starting
        // value.
        me = start(ModifyUserInfoActivity.class, null);
        assertEquals("赵飞手二号", text(me, R.id.et_user_name));
        type(me, R.id.et_user_name, "赵飞手");
        assertEquals("修改成功", publish(me, R.id.btn_save));

        login("13800000001");
        assertEquals(View.GONE, start(ModifyUserInfoActivity.class, null).findViewById(R.id.tv_user_case).getVisibility());
    }

    /** Success cases from the profile: added with and without pictures, listed, deleted after confirmation. */
    @Test
    public void successCases() throws Exception {
        login("13800000003");
        ModifyUserInfoActivity me = start(ModifyUserInfoActivity.class, null);
        clickIn(me, R.id.tv_user_case);
        // The intent is taken off the queue and used to build CaseListActivity with its own
        // controller, so the list can be reloaded by pausing and resuming.
        Intent toCases = shadowOf(me).getNextStartedActivity();
        assertEquals(CaseListActivity.class.getName(), toCases.getComponent().getClassName());
        ActivityController<CaseListActivity> c = Robolectric.buildActivity(CaseListActivity.class, toCases).setup();
        CaseListActivity cases = c.get();
        final RecyclerView rv = cases.findViewById(R.id.rv_case);
        settle();
        assertEquals(0, rv.getAdapter().getItemCount());
        for (int i = 0; i < 2; i++) {
            clickIn(cases, R.id.tv_right);
            NewCaseActivity add = follow(cases, NewCaseActivity.class);
            type(add, R.id.et_case_title, i == 0 ? "番茄病害防治" : "果园除草");
            type(add, R.id.et_case_price, "260");
            type(add, R.id.et_case_content, "一周见效");
            if (i == 0) {
                tap(add.findViewById(R.id.rv_case_pic), 0, R.id.iv_pic);
                takePicture(add, false);
                onlyAddTileOpensPicker(add, R.id.rv_case_pic);
            }
            assertEquals("添加成功", publish(add, R.id.btn_submit));
            assertTrue(add.isFinishing());
            // Resuming the list reloads it after each case is added.
            c.pause().resume();
        }
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        // The newest case, added without pictures, is row 0 and its picture list is hidden; row 1
        // has the one picture.
        assertEquals(asList("果园除草", "一周见效", "服务价格:260元", "删除"), texts(row(rv, 0)));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.rv_case_list).getVisibility());
        RecyclerView casePics = row(rv, 1).findViewById(R.id.rv_case_list);
        assertEquals(1, casePics.getAdapter().getItemCount());
        // Binding the rows again must not stack another item decoration on the picture list, so
        // its count stays at one.
        c.pause().resume();   // the rows are bound again: the pictures keep one spacing
        settle();
        assertEquals(1, ((RecyclerView) row(rv, 1).findViewById(R.id.rv_case_list)).getItemDecorationCount());
        // HTTP errors on the list and on a delete are failed requests: the list stays
        httpError("Wap/cases");
        httpError("Wap/delcases");
        ShadowToast.reset();
        // With both case routes failing, reloading the list and confirming a delete each show the
        // network toast, and both rows remain.
        c.pause().resume();
        waitFor(() -> "联网失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        tap(rv, 0, R.id.tv_caselist_delete);
        ShadowToast.reset();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "联网失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, rv.getAdapter().getItemCount());
        putRoutesBack();
        for (int n = 2; n > 0; n--) {
            tap(rv, 0, R.id.tv_caselist_delete);
            assertTrue(dialogTexts().contains("删除案例"));
            answer(DialogInterface.BUTTON_POSITIVE);
            // left is copied into a final local because the lambda must capture a value fixed for
            // this pass; with n at 2 the wait is for one row.
            final int left = n - 1;
            waitFor(() -> rv.getAdapter().getItemCount() == left);
        }
        // After both deletes the latest toast is the delete success message.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** Settings show the version and open feedback: counter, 150 at most, empty refused, sent. */
    @Test
    public void settingsAndFeedback() {
        MainActivity main = home("13800000001");
        clickIn(main, R.id.tv_main_setting);
        SettingActivity set = follow(main, SettingActivity.class);
        // The version line is compared with the fixed text for version 1.0.
        assertEquals("当前版本：1.0", text(set, R.id.tv_setting_version));
        clickIn(set, R.id.tv_setting_feedback);
        FeedbackActivity fb = follow(set, FeedbackActivity.class);
        assertEquals("0/150", text(fb, R.id.tv_num));
        assertEquals("请输入内容", publish(fb, R.id.btn_submit));
        EditText et = fb.findViewById(R.id.et_feedback_content);
        // Fills exactly 150 characters by replacing each '\0' of a new 150-char array with the
        // same character, then puts the cursor at the end.
        et.setText(new String(new char[150]).replace('\0', '好'));
        et.setSelection(150);
        assertEquals("150/150", text(fb, R.id.tv_num));
        // Inserting a 151st character shows the limit toast and is rejected: length and counter
        // stay at 150.
        et.getText().insert(150, "了");
        assertEquals("只能输入150字", ShadowToast.getTextOfLatestToast());
        assertEquals(150, et.length());
        assertEquals("150/150", text(fb, R.id.tv_num));
        // A failing feedback route shows the network toast and keeps the screen open; once the
        // routes are back the submit succeeds and finishes it.
        httpError("Wap/feedback");
        assertEquals("联网失败，请重试", publish(fb, R.id.btn_submit));
        assertFalse(fb.isFinishing());
        putRoutesBack();
        assertEquals("您的反馈意见已收到，谢谢！", publish(fb, R.id.btn_submit));
        assertTrue(fb.isFinishing());
    }

    /** Customer service opens the chat with account 10000 through its rong:// URI. */
    @Test
    public void customServiceOpensChat() {
        // Only fine location is granted and no account is logged in before home starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = start(MainActivity.class, null);
        clickIn(main, R.id.tv_main_service);
        CustomServiceActivity cs = follow(main, CustomServiceActivity.class);
        clickIn(cs, R.id.btn_custom_chat);
        Intent chat = shadowOf(cs).peekNextStartedActivity();
        // The query is cleared so the scheme, host and path can be compared apart from targetId,
        // which is checked on its own.
        assertEquals("rong://com.example.dell.nongdidi/conversation/private", chat.getData().buildUpon().clearQuery().toString());
        assertEquals("10000", chat.getData().getQueryParameter("targetId"));
        // Resolving the intent through the package manager shows the manifest routes this URI to
        // ConversationActivity.
        assertEquals(ConversationActivity.class.getName(),
                main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    /** MapActivity, reached by its intent, shows the place given as "lat" and "long" with its marker. */
    @Test
    public void mapShowsPlace() {
        MapActivity map = start(MapActivity.class, new Intent(RuntimeEnvironment.getApplication(), MapActivity.class)
                .putExtra(MapActivity.LAT, "31.2304").putExtra(MapActivity.LNG, "121.4737"));
        assertEquals("地图", text(map, R.id.tv_title));
        AMap amap = ((MapView) map.findViewById(R.id.map_view)).getMap();
        List<Marker> markers = amap.getMapScreenMarkers();
        assertEquals(1, markers.size());
        LatLng at = markers.get(0).getPosition();
        // Latitude and longitude are joined as text, so the marker must sit exactly at the given
        // values.
        assertEquals("31.2304,121.4737", at.latitude + "," + at.longitude);
        // The camera zoom must be exactly 16, with a delta of 0.
        assertEquals(16, amap.getCameraPosition().zoom, 0);
    }
}
