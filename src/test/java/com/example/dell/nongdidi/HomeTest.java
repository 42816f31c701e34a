/*
 * Drives MainActivity from a cold start under Robolectric and follows the screens it opens: type
 * chips, map markers, the city chooser, the all-types dialog, login, the drawer, the version
 * dialog and the publish buttons. home(p, city, province) plants a GPS last known location and a
 * geocoder answer before the activity starts, and both home variants return only once the types
 * have loaded from the stub server. Markers are found by their exact coordinates through markerAt,
 * and openMarker uses the same index to pick the marker's icon view. Logged-in behaviour needs
 * loginAs before home. ask and user read the stub server's own answers and stored records, so
 * badges and uploaded positions are checked against the server rather than against fixed numbers.
 */
package com.example.dell.nongdidi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.example.dell.nongdidi.anth.activity.LoginActivity;
import com.example.dell.nongdidi.common.activity.*;
import com.example.dell.nongdidi.service.activity.BuyGoodsActivity;
import com.example.dell.nongdidi.util.ShareUtils;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Home screen, login and the drawer: MainActivity, HomeFragment and the screens they open. */
public class HomeTest extends AppTestBase {
    /**
     * Shanghai's coordinates serve both as user 4's position and as the base of the geocoded city
     * centre in chooseCityShowsItsServicesOrGeocodesIt, which adds 0.01 so that point can be told
     * apart from the fix.
     */
    private static final double SH_LAT = 31.2304, SH_LNG = 121.4737;
    /** Seeded users' positions: 张农户 (id 1), 李专家 (id 2), 王师傅 (id 3), 赵飞手 (id 4, Shanghai). */
    private static final double[] U1 = {39.9042, 116.4074}, U2 = {39.9151, 116.4210}, U3 = {39.8890, 116.3800}, U4 = {SH_LAT, SH_LNG};

    /**
     * With a Beijing fix at user 1's position, the first chip starts selected and type 0's
     * services around the fix put user 2 on the map; switching chips swaps the markers to user 3.
     */
    @Test
    public void typesAndServicesAroundMeOpenAUser() {
        MainActivity main = home(U1, "北京市", "北京");
        RecyclerView types = main.findViewById(R.id.rv_home);
        assertEquals(Arrays.asList("植保", "农机", "农技", "施肥"), texts(types));
        // chip returns the laid-out row view, whose selected state marks the current type.
        assertTrue(chip(types, 0).isSelected());
        assertEquals("北京市", text(main, R.id.tv_home_location));
        // The geocoded locality is both shown on the label and saved in shared preferences under
        // current_city.
        assertEquals("北京市", ShareUtils.getSharePreStr(main, "current_city"));
        // 植保 around the fix: 李专家; his marker opens the avatar window, the window his page
        waitFor(() -> markerAt(main, U2) >= 0);
        // openMarker checks the expected server_id "2" on the intent before the user page is
        // started.
        UserActivity user = openMarker(main, U2, "2");
        waitFor(() -> "李专家".equals(text(user, R.id.tv_username)));
        // texts walks the decor view in layout order and skips hidden or empty TextViews, so this
        // list is the whole visible page.
        assertEquals(Arrays.asList("用户信息", "李专家", "信用值：95", "已实名认证", "黄金会员", "已技术认证", "北京市东城区"),
                texts(user.getWindow().getDecorView()));
        // The credit bar's progress equals the credit value 95 printed above it.
        assertEquals(95, ((ProgressBar) user.findViewById(R.id.pb_credit)).getProgress());

        // another type: it alone is selected and the services around are reloaded
        tapChild(types, 1, R.id.tv_home_title);
        // Tapping the title inside row 1 moves the selection: the new chip is selected and the old
        // one cleared.
        assertTrue(chip(types, 1).isSelected());
        assertFalse(chip(types, 0).isSelected());
        // Type 1 around the same fix yields user 3, whose page must load before its fields are
        // read.
        waitFor(() -> markerAt(main, U3) >= 0);
        UserActivity other = openMarker(main, U3, "3");
        waitFor(() -> "钻石会员".equals(text(other, R.id.tv_vip_type)));
        // User 3 has no tech certification, so that row is gone, unlike user 2's page, which lists
        // 已技术认证.
        assertEquals(View.GONE, other.findViewById(R.id.ll_tech_certification).getVisibility());
    }

    /**
     * Logged in as user 4, each location fix is sent to the server; the test reads the stored
     * record back because no screen shows it.
     */
    @Test
    public void loggedInFixUploadsLocationAndAnEmptyListKeepsTheFix() {
        loginAs("13800000004");
        MainActivity main = home(U4, "上海市", "上海市");
        // The upload is asynchronous, so the record is polled until the province arrives.
        waitFor(() -> "上海市".equals(user("4").get("province")));
        // Coordinates are stored as strings and the city loses its trailing 市: locality 上海市
        // becomes 上海.
        assertEquals(Arrays.asList("31.2304", "121.4737", "上海"), Arrays.asList(user("4").get("lat"), user("4").get("lng"), user("4").get("city")));
        // a city without 市 goes as it is
        home(U4, "上海", "上海");
        // The second home screen's upload is polled the same way; the later steps still use the
        // first MainActivity, which stays alive.
        waitFor(() -> "上海".equals(user("4").get("province")));
        assertEquals("上海", user("4").get("city"));

        // no service of the type around the fix: no marker, the map stays on the fix
        waitFor(() -> markerAt(main, U4) >= 0);
        // settle is used instead of waitFor because the expected result is an absence, which
        // polling for a condition cannot confirm.
        tapChild(main.findViewById(R.id.rv_home), 1, R.id.tv_home_title);
        settle();
        assertTrue(map(main).getMapScreenMarkers().isEmpty());
        // With no results the camera target stays exactly on the fix, within the 1e-9 tolerance of
        // at.
        assertTrue(at(map(main).getCameraPosition().target, SH_LAT, SH_LNG));
    }

    /**
     * Picking a city from CityActivity switches the home screen to city mode, where type changes
     * query by city name; iv_home_locate then returns to the fix.
     */
    @Test
    public void chooseCityShowsItsServicesOrGeocodesIt() {
        MainActivity main = home(U1, "北京市", "北京");
        waitFor(() -> markerAt(main, U2) >= 0);
        // Tapping the location label starts CityActivity; follow checks the intent's class and
        // starts it as Android would.
        click(main.findViewById(R.id.tv_home_location));
        CityActivity city = follow(main, CityActivity.class);
        assertEquals("当前城市：北京市", text(city, R.id.tv_current_city));
        ListView list = city.findViewById(R.id.lv_country);
        // The adapter holds 56 rows, and the first visible one is the hot-cities header with the
        // current city.
        assertEquals(56, list.getAdapter().getCount());
        assertEquals(Arrays.asList("热门", "北京市"), texts(list.getChildAt(0)));
        // the letter bar jumps to the letter's first city
        View bar = city.findViewById(R.id.search_view);
        long t = SystemClock.uptimeMillis();
        // The touch lands at x 5 and at 17.5/23 of the letter bar's height; the next assertion
        // expects it to scroll the list to the S section.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 17.5f / 23, 0));
        shadowOf(getMainLooper()).idle();
        assertEquals(Arrays.asList("S", "上海市"), texts(list.getChildAt(0)));
        // Clicking the first visible row picks 上海市 and finishes CityActivity with a result.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        assertTrue(city.isFinishing());
        // Robolectric does not deliver the result by itself, so the result code and intent
        // recorded on CityActivity are handed to MainActivity here.
        shadowOf(main).receiveResult(city.getIntent(), shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        assertEquals("上海市", text(main, R.id.tv_home_location));
        // After the result, type 0 in 上海市 shows user 4's marker at the Shanghai position.
        waitFor(() -> markerAt(main, U4) >= 0);

        // city mode: a type change asks by city; none there: the server's message, the map geocodes the city
        geocoder(SH_LAT + 0.01, SH_LNG + 0.01, "上海市", "上海市");
        tapChild(main.findViewById(R.id.rv_home), 1, R.id.tv_home_title);
        // The geocoder now answers with a point 0.01 off the fix, so the camera reaching it proves
        // the city was geocoded rather than the fix reused.
        waitFor(() -> at(map(main).getCameraPosition().target, SH_LAT + 0.01, SH_LNG + 0.01));
        assertEquals("上海暂无服务", ShadowToast.getTextOfLatestToast());
        // The geocoded city view uses zoom level 10 exactly.
        assertEquals(10f, map(main).getCameraPosition().zoom, 0);
        assertTrue(map(main).getMapScreenMarkers().isEmpty());

        // iv_home_locate goes back to the fix: its city and the type's services around it
        click(main.findViewById(R.id.iv_home_locate));
        // The label returns to the fix's city, and since type 1 is still selected, user 3 appears
        // around the fix.
        assertEquals("北京市", text(main, R.id.tv_home_location));
        waitFor(() -> markerAt(main, U3) >= 0);
    }

    /**
     * The more-types button opens a dialog fragment tagged all_service listing the same types as
     * the chips; picking one dismisses it and selects that chip.
     */
    @Test
    public void moreTypesDialogSelectsThePickedType() {
        MainActivity main = home(U1, "北京市", "北京");
        View more = main.findViewById(R.id.iv_more_type);
        assertEquals(View.VISIBLE, more.getVisibility());
        click(more);
        // The dialog is looked up by its fragment tag; click has already idled the looper, so the
        // fragment is attached.
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("all_service");
        RecyclerView all = dialog.getView().findViewById(R.id.rv_all_service);
        assertEquals(Arrays.asList("植保", "农机", "农技", "施肥"), texts(all));
        // tapRow sends real touch events because the list library ignores performClick; row 3 is
        // 施肥.
        tapRow(all, 3);
        // A picked type dismisses the dialog, so its tag no longer resolves.
        assertNull(main.getSupportFragmentManager().findFragmentByTag("all_service"));
        RecyclerView types = main.findViewById(R.id.rv_home);
        assertTrue(chip(types, 3).isSelected());
        assertFalse(chip(types, 0).isSelected());
        waitFor(() -> markerAt(main, U3) >= 0); // 施肥: 王师傅

        // city mode: a type picked from the dialog reloads by the chosen city, not around the fix
        click(main.findViewById(R.id.tv_home_location));
        CityActivity city = follow(main, CityActivity.class);
        // The city result is built directly with RESULT_OK and a city_name extra instead of going
        // through the list.
        shadowOf(main).receiveResult(city.getIntent(), Activity.RESULT_OK, new Intent().putExtra("city_name", "上海市"));
        // Type 3 has no service in 上海市, so the server's empty-city message confirms city mode
        // before the next pick.
        waitFor(() -> "上海暂无服务".equals(ShadowToast.getTextOfLatestToast()));
        click(more);
        // The dialog is looked up afresh because the previous instance was dismissed.
        tapRow(((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("all_service")).getView().findViewById(R.id.rv_all_service), 0);
        assertTrue(chip(types, 0).isSelected());
        waitFor(() -> markerAt(main, U4) >= 0); // 植保 in 上海: 赵飞手
        // User 2's Beijing marker is absent, showing the reload used the chosen city rather than
        // the Beijing fix.
        assertEquals(-1, markerAt(main, U2));
    }

    /**
     * Logged out, the notice and both publish buttons start LoginActivity; the login screen then
     * checks empty fields locally and the password on the server.
     */
    @Test
    public void homeButtonsAskToLogInWhichRefusesEmptyFieldsAndWrongPassword() {
        MainActivity main = home(U1, "北京市", "北京");
        for (int id : new int[]{R.id.iv_home_notice, R.id.btn_home_service, R.id.btn_home_sale}) {
            click(main.findViewById(id));
            // getNextStartedActivity consumes the intent, so each pass of the loop sees only the
            // intent of its own click.
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(main.findViewById(R.id.iv_home_self));
        LoginActivity login = follow(main, LoginActivity.class);
        click(login.findViewById(R.id.btn_login));
        // With both fields empty, the phone check comes first.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000001");
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("654321");
        click(login.findViewById(R.id.btn_login));
        // The wrong password is refused by the server, so its toast arrives asynchronously and is
        // polled.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // A refused login leaves is_login false and the screen open.
        assertFalse(ShareUtils.getSharePreBoolean(login, "is_login"));
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("123456");
        click(login.findViewById(R.id.btn_login));
        waitFor(login::isFinishing);
        // A successful login stores is_login, user_id, user_type and user_name, here user 1 with
        // type 0.
        assertTrue(ShareUtils.getSharePreBoolean(login, "is_login"));
        assertEquals(Arrays.asList("1", "0", "张农户"), Arrays.asList(ShareUtils.getSharePreStr(login, "user_id"),
                ShareUtils.getSharePreStr(login, "user_type"), ShareUtils.getSharePreStr(login, "user_name")));
    }

    /**
     * User 2's drawer shows membership marks and count badges loaded after start; the share prompt
     * appears on the first logged-in resume only.
     */
    @Test
    public void drawerWhenLoggedInShowsMarksBadgesAndShareOnce() throws Exception {
        loginAs("13800000002");
        MainActivity main = home();
        ImageView vip = main.findViewById(R.id.iv_vip_type);
        // The marks load asynchronously; the vip icon turning visible means the user info has
        // arrived.
        waitFor(() -> vip.getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.ic_gold, res(main, R.id.iv_vip_type));
        assertEquals(R.mipmap.ic_certification, res(main, R.id.iv_recognize));
        assertEquals(R.mipmap.ic_tech_recognize, res(main, R.id.iv_tech_certification));
        // Member and certification ids from the user info are saved as strings in shared
        // preferences.
        assertEquals("1", ShareUtils.getSharePreStr(main, "member_id"));
        assertEquals("1", ShareUtils.getSharePreStr(main, "certification_id"));
        assertEquals("李专家", text(main, R.id.tv_main_name));
        assertEquals("信用值：95", text(main, R.id.tv_main_tel));

        // badges show the server's counts and hide at 0; the order badge sums orders and goods
        Map<?, ?> m = ask("Index/messagecount?id=2&type=1"), o = ask("Index/ordernum?userid=2&type=1");
        // ask posts the same count requests the app sends for user 2 and type 1, so the expected
        // numbers come from the server; settle gives the app's own requests time to answer, since
        // a zero count shows as an absent badge.
        settle();
        badge(main, R.id.tv_main_notice, m.get("messagecount"));
        // Gson reads JSON numbers as Double, so the two counts are added as doubles before badge
        // truncates the sum; 2.0 plus 1.0 must show as "3".
        badge(main, R.id.tv_main_order_notice, (Double) m.get("ordercount") + (Double) m.get("goodcount"));
        badge(main, R.id.tv_message_count, m.get("count"));
        badge(main, R.id.tv_main_product_count, o.get("goodnum"));
        badge(main, R.id.tv_main_service_count, o.get("ordernum"));

        // the share prompt comes on the first logged-in resume only; its button opens ShareActivity
        DialogFragment share = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("share");
        // The share button starts ShareActivity, which follow checks and starts.
        click(share.getView().findViewById(R.id.btn_share));
        follow(main, ShareActivity.class);
        // A second MainActivity in the same session gets no share prompt.
        MainActivity again = home();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("share"));

        // the home avatar opens the drawer (its slide is stepped by hand: nothing draws here)
        click(again.findViewById(R.id.iv_home_self));
        DrawerLayout drawer = again.findViewById(R.id.dl_main);
        // The slide runs on animation frames: each pass advances the looper by 16 ms and steps the
        // scroller, for at most 100 frames.
        for (int i = 0; i < 100 && !drawer.isDrawerOpen(Gravity.LEFT); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        // When logged in, the drawer is left unlocked.
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));

        // HTTP errors are failed requests: version, counts and services stay quiet; the types say so and end the loading
        httpError("Wap/version");
        httpError("Index/messagecount");
        httpError("Index/index");
        // With these three routes failing, a home screen with a fix at user 2's position shows no
        // markers and raises no error for them.
        MainActivity failing = home(U2, "北京市", "北京");
        settle();
        assertTrue(map(failing).getMapScreenMarkers().isEmpty());
        // Failing the types route as well makes the loading end with the network-failure toast.
        httpError("Index/type");
        // Resetting the shadows makes the latest dialog and toast the ones this start produces.
        ShadowDialog.reset();
        ShadowToast.reset();
        start(MainActivity.class, null);
        waitFor(() -> "联网失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // The loading dialog is dismissed even though the types failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Every drawer row starts its own screen; only the message row marks its intent with
     * is_message, and the about row opens a web page.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void drawerRowsOpenTheirScreens() {
        loginAs("13800000003");
        MainActivity main = home();
        // Pairs of clicked view id and the activity class it must start; the about row comes last
        // so its WebViewActivity can be inspected afterwards.
        Object[][] rows = {{R.id.iv_main_portraint, ModifyUserInfoActivity.class}, {R.id.tv_main_order, MessageCenterActivity.class},
                {R.id.tv_main_message, MessageCenterActivity.class}, {R.id.tv_main_product, GoodsOrderListActivity.class},
                {R.id.tv_main_demand, ServiceOrderActivity.class}, {R.id.tv_main_service, CustomServiceActivity.class},
                {R.id.tv_main_pocket, PocketActivity.class}, {R.id.tv_main_setting, SettingActivity.class},
                {R.id.iv_main_coupond, ShareActivity.class}, {R.id.tv_main_about, WebViewActivity.class}};
        Activity last = null;
        for (Object[] row : rows) {
            click(main.findViewById((Integer) row[0]));
            // peek leaves the intent queued so follow can still check and start it.
            Intent next = shadowOf(main).peekNextStartedActivity();
            // Only the message row sets is_message to true; every other row's intent has it false
            // or absent.
            assertEquals(row[0].equals(R.id.tv_main_message), next.getBooleanExtra("is_message", false));
            last = follow(main, (Class<? extends Activity>) row[1]);
        }
        // The last row followed is the about row, whose web view has loaded the shares page.
        assertEquals("关于我们", text(last, R.id.tv_title));
        WebView web = last.findViewById(R.id.web_view);
        assertEquals("http://wap.farmapp.example/index.php/Api/Index/shares", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * With an installed version that differs from the server's 1.1, the home screen offers the
     * update; its update button downloads the package into the cache and asks the installer to
     * open it.
     */
    @Test
    public void newVersionDownloadsForTheInstallerAndSameVersionStaysQuiet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = home();
        // The version check is an asynchronous request, so the dialog fragment tagged newVersion
        // is awaited.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("newVersion") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("newVersion");
        assertEquals(Arrays.asList("发现新版本：1.1", "1.新增会员服务\n2.修复已知问题", "以后再说", "立即更新"), texts(dialog.getView()));
        click(dialog.getView().findViewById(R.id.btn_update));
        // The install intent is started from the application context, so it is read from the
        // application's shadow rather than the activity's.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file holds the server's package body, saved as nongdidi.apk in the cache
        // directory.
        assertEquals("nongdidi apk", new String(Files.readAllBytes(new File(app.getCacheDir(), "nongdidi.apk").toPath()), "UTF-8"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("newVersion"));

        MainActivity later = home();
        // A new home screen asks again, and cancel only dismisses the dialog.
        waitFor(() -> later.getSupportFragmentManager().findFragmentByTag("newVersion") != null);
        dialog = (DialogFragment) later.getSupportFragmentManager().findFragmentByTag("newVersion");
        click(dialog.getView().findViewById(R.id.btn_cancel));
        assertNull(later.getSupportFragmentManager().findFragmentByTag("newVersion"));

        // the installed version is the server's: no dialog
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.1";
        MainActivity same = home();
        settle();
        // With the installed versionName set to the server's 1.1, the check stays silent; settle
        // covers the time it would take.
        assertNull(same.getSupportFragmentManager().findFragmentByTag("newVersion"));
    }

    /**
     * Logged in as user 2, the publish buttons read 采购 and 供应 and open BuyGoodsActivity and
     * PublishGoodsActivity; as user 1, the service button reads 发布服务 and opens
     * PublishServiceActivity.
     */
    @Test
    public void publishButtonsFollowTheUserType() {
        loginAs("13800000002");
        MainActivity main = home();
        assertEquals(Arrays.asList("采购", "供应"), Arrays.asList(text(main, R.id.btn_home_service), text(main, R.id.btn_home_sale)));
        click(main.findViewById(R.id.btn_home_service));
        // follow consumes the intent, so the next click's intent is the only one queued.
        follow(main, BuyGoodsActivity.class);
        click(main.findViewById(R.id.btn_home_sale));
        follow(main, PublishGoodsActivity.class);

        // Logging in again replaces the stored user, and a new home screen reads the new type.
        loginAs("13800000001");
        MainActivity farmer = home();
        assertEquals("发布服务", text(farmer, R.id.btn_home_service));
        click(farmer.findViewById(R.id.btn_home_service));
        follow(farmer, PublishServiceActivity.class);
        settle(); // an ordinary member: no mark
        assertEquals(View.GONE, farmer.findViewById(R.id.iv_vip_type).getVisibility());
    }

    /** The home screen as Splash opens it, once the device has a location fix and its address. */
    private static MainActivity home(double[] p, String city, String province) {
        // The fix is planted as the GPS provider's last known location and the geocoder answer is
        // set before the activity starts, so its first location lookup finds both.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(p[0]);
        fix.setLongitude(p[1]);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        geocoder(p[0], p[1], city, province);
        return home();
    }

    /** The home screen without a fix yet (a logged-in fix would move the user on the server). */
    private static MainActivity home() {
        Application app = RuntimeEnvironment.getApplication();
        // Location permissions are granted up front, so the screen can read the fix without a
        // prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView types = main.findViewById(R.id.rv_home);
        // Each test proceeds only after the type chips have loaded from the server.
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getItemCount() > 0);
        return main;
    }

    /**
     * Sets the answer of the geocoder shared through GeocodeSearch to one address, with the city
     * as locality and the province as admin area.
     */
    private static void geocoder(double lat, double lng, String city, String province) {
        Address a = new Address(Locale.CHINA);
        a.setLatitude(lat);
        a.setLongitude(lng);
        a.setLocality(city);
        a.setAdminArea(province);
        shadowOf(GeocodeSearch.sharedGeocoder(RuntimeEnvironment.getApplication())).setFromLocation(Collections.singletonList(a));
    }

    /**
     * The AMap instance behind the layout's MapView.
     */
    private static AMap map(Activity main) {
        return ((MapView) main.findViewById(R.id.map)).getMap();
    }

    /**
     * Returns the index of the first on-screen marker within 1e-9 of the point, or -1; openMarker
     * uses the same index to find the marker's icon view.
     */
    private static int markerAt(Activity main, double[] p) {
        List<Marker> m = map(main).getMapScreenMarkers();
        for (int i = 0; i < m.size(); i++) if (at(m.get(i).getPosition(), p[0], p[1])) return i;
        return -1;
    }

    private static boolean at(LatLng p, double lat, double lng) {
        // The tolerance only absorbs floating-point noise, so positions must match the seeded or
        // geocoded values exactly.
        return Math.abs(p.latitude - lat) < 1e-9 && Math.abs(p.longitude - lng) < 1e-9;
    }

    /** Taps the marker's icon, then the avatar window it opens; returns the user page that starts. */
    private static UserActivity openMarker(MainActivity main, double[] p, String serverId) {
        ViewGroup mapView = main.findViewById(R.id.map);
        int n = markerAt(main, p);
        // The n-th ImageView child of the map view is taken as the marker's icon: n-- == 0 fires
        // once, when n reaches zero, so for index 1 the first image is skipped and the second
        // clicked.
        for (int c = 0; c < mapView.getChildCount(); c++) {
            if (mapView.getChildAt(c) instanceof ImageView && n-- == 0) click(mapView.getChildAt(c));
        }
        // The avatar window is clicked through the parent of its iv_home_marker image.
        click((View) mapView.findViewById(R.id.iv_home_marker).getParent());
        // peek leaves the intent for follow, after checking that its server_id extra names the
        // expected user.
        assertEquals(serverId, shadowOf(main).peekNextStartedActivity().getStringExtra("server_id"));
        return follow(main, UserActivity.class);
    }

    private static View chip(RecyclerView types, int pos) {
        // Null when that row is not laid out.
        return types.getLayoutManager().findViewByPosition(pos);
    }

    private static int res(Activity a, int id) {
        // The resource id the image's drawable was created from, as recorded by Robolectric.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static void badge(Activity a, int id, Object count) {
        // Counts arrive as Gson doubles; intValue truncates them, e.g. 3.0 to 3, which must then
        // appear as the text "3".
        int n = ((Number) count).intValue();
        TextView v = a.findViewById(id);
        // A count of zero or less hides the badge entirely.
        assertEquals(n > 0 ? View.VISIBLE : View.GONE, v.getVisibility());
        if (n > 0) assertEquals(String.valueOf(n), v.getText().toString());
    }

    /** The stand-in's own answer, through the proxy the app uses. */
    private static Map<?, ?> ask(String path) throws Exception {
        // The connection goes through the http.proxyHost and http.proxyPort system properties set
        // in the base class, so it reaches the same server the app talks to.
        HttpURLConnection c = (HttpURLConnection) new URL(com.example.dell.nongdidi.network.Url.HOST + path).openConnection();
        c.setRequestMethod("POST");
        try (InputStreamReader r = new InputStreamReader(c.getInputStream(), "UTF-8")) {
            // The payload sits under the JSON envelope's "date" key.
            return (Map<?, ?>) new Gson().fromJson(r, Map.class).get("date");
        }
    }

    /** A user as the stand-in stores it: no screen shows a user's uploaded position. */
    private static Map<String, String> user(String id) {
        // The server's state is locked while read, and the record is copied so the returned map is
        // a snapshot.
        synchronized (server.state) {
            return new HashMap<>(server.state.user(id));
        }
    }
}
