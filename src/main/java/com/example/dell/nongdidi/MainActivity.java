/*
 * Runs the app's home screen: a side drawer with menu entries that open other screens, plus a
 * HomeFragment that is added once location permission is granted. On each resume while logged in,
 * it refreshes the profile, member marks and badge counts through asynchronous Retrofit calls, and
 * registers two application-wide broadcast receivers, which onStop unregisters. Service-order
 * broadcasts add their ids to orderIdStr and reload every listed order into one shared
 * DealOrderTipFragment. User-order broadcasts show a tip dialog that opens the unpaid-order screen
 * on timeout. A "bundle_extra" bundle in the launching intent is forwarded to a detail screen
 * chosen by its "msg_type".
 */
package com.example.dell.nongdidi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.PermissionChecker;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.MessageCountEntity;
import com.example.dell.nongdidi.bean.common.OrderCountEntity;
import com.example.dell.nongdidi.bean.common.QuestionListEntity;
import com.example.dell.nongdidi.bean.common.UserInfoEntity;
import com.example.dell.nongdidi.bean.common.VersionEntity;
import com.example.dell.nongdidi.bean.common.VipTypeEntity;
import com.example.dell.nongdidi.bean.service.ServiceDetailDataEntity;
import com.example.dell.nongdidi.common.activity.CustomServiceActivity;
import com.example.dell.nongdidi.common.activity.GoodsDemandDetailActivity;
import com.example.dell.nongdidi.common.activity.GoodsOrderListActivity;
import com.example.dell.nongdidi.common.activity.MessageCenterActivity;
import com.example.dell.nongdidi.common.activity.ModifyUserInfoActivity;
import com.example.dell.nongdidi.common.activity.PocketActivity;
import com.example.dell.nongdidi.common.activity.ServiceInfoActivity;
import com.example.dell.nongdidi.common.activity.ServiceOrderActivity;
import com.example.dell.nongdidi.common.activity.SettingActivity;
import com.example.dell.nongdidi.common.activity.ShareActivity;
import com.example.dell.nongdidi.common.activity.UnpayServiceOrderActivity;
import com.example.dell.nongdidi.common.activity.WebViewActivity;
import com.example.dell.nongdidi.common.fragment.AlertShareFragment;
import com.example.dell.nongdidi.common.fragment.DealOrderTipFragment;
import com.example.dell.nongdidi.common.fragment.HomeFragment;
import com.example.dell.nongdidi.common.fragment.NewVersionFragment;
import com.example.dell.nongdidi.common.fragment.SpecialistTipFragment;
import com.example.dell.nongdidi.network.api.common.MessageCountApi;
import com.example.dell.nongdidi.network.api.common.NewVersionApi;
import com.example.dell.nongdidi.network.api.common.OrderCountApi;
import com.example.dell.nongdidi.network.api.common.VipTypeApi;
import com.example.dell.nongdidi.network.api.service.GetOrderInfoByIds;
import com.example.dell.nongdidi.service.activity.QuestionPriceActivity;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.PermissionUtils;
import com.example.dell.nongdidi.util.ShareUtils;
import com.example.dell.nongdidi.util.TextUtils;
import com.example.dell.nongdidi.util.UpdateUtils;
import com.umeng.socialize.utils.DeviceConfig;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends BaseActivity {
    /**
     * Request code passed with the combined location and storage permission request in
     * requirePermission.
     */
    private static final int REQUEST_LOCATION = 1;

    @BindView(R.id.dl_main)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.fl_main_left)
    FrameLayout flMainLeft;
    @BindView(R.id.iv_main_portraint)
    ImageView ivMainPortraint;
    @BindView(R.id.iv_recognize)
    ImageView ivRecognize;
    @BindView(R.id.tv_main_tel)
    TextView tvMainTel;
    @BindView(R.id.tv_main_notice)
    TextView tvMainNotice;
    @BindView(R.id.tv_main_order_notice)
    TextView tvPushCount;
    @BindView(R.id.tv_main_product_count)
    TextView tvProductCount;
    @BindView(R.id.tv_main_service_count)
    TextView tvServiceCount;
    @BindView(R.id.tv_main_name)
    TextView tvMainName;
    @BindView(R.id.tv_main_setting)
    TextView tvMainSetting;
    @BindView(R.id.iv_vip_type)
    ImageView ivVipType;
    @BindView(R.id.iv_tech_certification)
    ImageView ivTechCertification;

    /**
     * addFragment dereferences homeFragment and fm, so initView must have set both before
     * onCreate's permission branch runs.
     */
    private HomeFragment homeFragment;
    /**
     * Comma-separated ids of every service order received so far, for example "" then "A" then
     * "A,B". Nothing shown ever clears it, so each query resends all earlier ids.
     */
    private String orderIdStr = "";
    /**
     * Shared by addFragment and both tip dialogs.
     */
    FragmentManager fm;
    /**
     * Created lazily in showQuestions and reused, so later broadcasts update one dialog instead of
     * stacking new ones.
     */
    private DealOrderTipFragment dealOrderTipFragment;
    /**
     * A null value means "not registered"; initReceiver and onStop both rely on this to pair
     * registration with unregistration.
     */
    private BroadcastReceiver serviceOrderBroadcastReceiver;
    private BroadcastReceiver userOrderBroadcastReceiver;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Locks the drawer before anything else, so swiping cannot open it until code does.
        initDrawerLayout();
        fm = getSupportFragmentManager();
        homeFragment = new HomeFragment();
        checkNewVersion();
        // If the activity was launched with a "bundle_extra" bundle, the matching detail screen
        // opens immediately on top of this one.
        Bundle extra = getIntent().getBundleExtra("bundle_extra");
        if (extra != null) {
            openActivityByType(extra);
        }
    }

    /**
     * 检查版本
     */
    private void checkNewVersion() {
        // Versions are compared by exact string equality, so any difference, older or newer, shows
        // the dialog. Failures and non-1 codes are ignored silently.
        String currentVersionName = UpdateUtils.getVersion(this);
        NewVersionApi newVersionApi = retrofit.create(NewVersionApi.class);
        Call<VersionEntity> versionEntityCall = newVersionApi.checkNewVersion();
        versionEntityCall.enqueue(new Callback<VersionEntity>() {
            @Override
            public void onResponse(Call<VersionEntity> call, Response<VersionEntity> response) {
                VersionEntity body = response.body();
                if (body == null) {
                    // A null body, such as from a non-2xx response, is routed to onFailure, which
                    // does nothing here.
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    String serverVersionName = body.getDate().getVersion();
                    if (!currentVersionName.equals(serverVersionName)) {
                        NewVersionFragment newVersionFragment = new NewVersionFragment();
                        Bundle bundle = new Bundle();
                        // The server's version data reaches the dialog as a Parcelable under
                        // "apk_data".
                        bundle.putParcelable("apk_data", body.getDate());
                        newVersionFragment.setArguments(bundle);
                        newVersionFragment.show(getSupportFragmentManager(), "newVersion");
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionEntity> call, Throwable t) {

            }
        });

    }

    private void alertShare() {
        AlertShareFragment alertShareFragment = new AlertShareFragment();
        alertShareFragment.show(getSupportFragmentManager(), "share");
        // Setting this flag stops onResume from showing the share dialog again on later visits.
        ShareUtils.putSharePre(getApplicationContext(), "not_first_in_main", true);
    }

    private void getUnreadMessageCount() {
        // Sends two independent requests whose callbacks can arrive in either order. Each callback
        // touches only its own badges, so the order does not matter.
        MessageCountApi messageCountApi = retrofit.create(MessageCountApi.class);
        Call<MessageCountEntity> call = messageCountApi.getMessageCount(ShareUtils.getSharePreStr(this, "user_id"), getUserType());
        call.enqueue(new Callback<MessageCountEntity>() {
            @Override
            public void onResponse(Call<MessageCountEntity> call, Response<MessageCountEntity> response) {
                MessageCountEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    int messageCount = body.getDate().getMessagecount();
                    // The order badge sums two counts; for example, ordercount 2 and goodcount 3
                    // shows "5". The overall count goes to homeFragment whatever its value.
                    int orderCount = body.getDate().getOrdercount() + body.getDate().getGoodcount();
                    int count = body.getDate().getCount();
                    homeFragment.setNoticeCount(count);
                    // The badge is shown only when the count is positive and hidden at zero.
                    if (messageCount > 0) {
                        tvMainNotice.setVisibility(View.VISIBLE);
                        tvMainNotice.setText(messageCount + "");
                    } else {
                        tvMainNotice.setVisibility(View.GONE);
                    }
                    if (orderCount > 0) {
                        tvPushCount.setVisibility(View.VISIBLE);
                        tvPushCount.setText(orderCount + "");
                    } else {
                        tvPushCount.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(Call<MessageCountEntity> call, Throwable t) {

            }
        });

        OrderCountApi orderCountApi = retrofit.create(OrderCountApi.class);
        // This call uses getLoginUserId() and the stored "user_type", unlike the message request
        // above.
        Call<OrderCountEntity> orderCountEntityCall = orderCountApi.getOrderCount(getLoginUserId(), ShareUtils.getSharePreStr(this, "user_type"));
        orderCountEntityCall.enqueue(new Callback<OrderCountEntity>() {
            @Override
            public void onResponse(Call<OrderCountEntity> call, Response<OrderCountEntity> response) {
                OrderCountEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    int goodNum = body.getDate().getGoodnum();
                    int orderNum = body.getDate().getOrdernum();
                    // These badges are shown only when positive, and hidden at zero.
                    if (goodNum > 0) {
                        tvProductCount.setVisibility(View.VISIBLE);
                        tvProductCount.setText(goodNum + "");
                    } else {
                        tvProductCount.setVisibility(View.GONE);
                    }
                    if (orderNum > 0) {
                        tvServiceCount.setVisibility(View.VISIBLE);
                        tvServiceCount.setText(orderNum + "");
                    } else {
                        tvServiceCount.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<OrderCountEntity> call, Throwable t) {

            }
        });
    }

    private void initDrawerLayout() {
        // While locked closed, the user cannot swipe the drawer open. Opening it unlocks it so it
        // can be swiped shut, and closing it locks it again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            public void onDrawerSlide(View view, float v) {

            }

            public void onDrawerOpened(View view) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            public void onDrawerClosed(View view) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            public void onDrawerStateChanged(int i) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate-------");
        // The fragment is added at once only when no runtime check is needed. Otherwise
        // requirePermission adds it or leaves that to onRequestPermissionsResult.
        if (PermissionUtils.isPermissionNeeded()) {
            requirePermission();
        } else {
            addFragment();
        }

        // Connects to the IM service only when the stored "is_login" flag is set.
        if (ShareUtils.getSharePreBoolean(getApplicationContext(), "is_login")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    connectRongyun();
                }
            }).run();
        }

    }

    /**
     * Registers both receivers on the application context with a broadcast permission, so only
     * senders holding Manifest.permission.MIPUSH_RECEIVE reach them. It is called from every
     * logged-in onResume and undone in onStop.
     */
    private void initReceiver() {
        // Still registered after a pause without a stop: registering again would double every tip.
        if (serviceOrderBroadcastReceiver != null) {
            return;
        }
        serviceOrderBroadcastReceiver = new ServiceOrderBroadcastReceiver();
        userOrderBroadcastReceiver = new UserOrderBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_service_order");
        getApplicationContext().registerReceiver(serviceOrderBroadcastReceiver, filter,
                Manifest.permission.MIPUSH_RECEIVE, null);

        IntentFilter filter1 = new IntentFilter();
        filter1.addAction("action_user_order_update");
        getApplicationContext().registerReceiver(userOrderBroadcastReceiver, filter1,
                Manifest.permission.MIPUSH_RECEIVE, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void connectRongyun() {
        // Connects only when the current process name equals the package name, so other processes
        // of the app do not open their own connection.
        if (getApplicationInfo().packageName.equals(NongdidiApplication.getCurProcessName(getApplicationContext()))) {
            // Connects using the token stored under "user_token". The callbacks only log the
            // result or show a toast.
            RongIM.connect(ShareUtils.getSharePreStr(this, "user_token"), new RongIMClient.ConnectCallback() {
                /**
                 * Token 错误
                 */
                @Override
                public void onTokenIncorrect() {
                    showToast("token错误");
                }

                /**
                 * 连接融云成功
                 */
                @Override
                public void onSuccess(String userid) {
                    Log.d(TAG, "rongyun--onSuccess" + userid);
                }

                /**
                 * 连接融云失败
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d(TAG, "rongyun--onError" + errorCode.getValue());
                    showToast("请检查您的网络");
                }
            });
        }
    }

    private void addFragment() {
        // The isAdded check stops a second add when both onCreate and the permission result call
        // this. commitAllowingStateLoss lets the commit go through even after the state has been
        // saved, for example when the permission result arrives late.
        if (!homeFragment.isAdded()) {
            fm.beginTransaction().add(R.id.fl_main_content, homeFragment).commitAllowingStateLoss();
        }

    }

    private void requirePermission() {
        // Only fine location is checked. When it is missing, location and storage are requested
        // together, with location first, which is the result onRequestPermissionsResult reads.
        if (PermissionUtils.hasPermission(MainActivity.this, "android.permission.ACCESS_FINE_LOCATION")) {
            addFragment();
        } else {
            PermissionUtils.requestPermission(MainActivity.this,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.WRITE_EXTERNAL_STORAGE"},
                    REQUEST_LOCATION);
        }
    }


    /**
     * Since swiping is locked, callers outside this class need this accessor to open the drawer.
     */
    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    @OnClick({R.id.iv_main_portraint, R.id.tv_main_order, R.id.tv_main_message, R.id.tv_main_product,
            R.id.tv_main_about, R.id.tv_main_pocket, R.id.tv_main_service, R.id.iv_main_coupond,
            R.id.tv_main_setting, R.id.tv_main_demand})
    public void onViewClicked(View view) {
        // The intent stays null for an id not listed, so nothing starts.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_main_portraint:
                intent = new Intent(this, ModifyUserInfoActivity.class);
                break;
            case R.id.tv_main_order:
                // Both the order and the message entries open MessageCenterActivity; only the
                // message entry adds "is_message".
                intent = new Intent(this, MessageCenterActivity.class);
                break;
            case R.id.tv_main_message:
                intent = new Intent(this, MessageCenterActivity.class);
                intent.putExtra("is_message", true);
                break;
            case R.id.tv_main_product:
                intent = new Intent(this, GoodsOrderListActivity.class);
                break;
            case R.id.tv_main_demand:
                intent = new Intent(this, ServiceOrderActivity.class);
                break;
            case R.id.tv_main_service:
                intent = new Intent(this, CustomServiceActivity.class);
                break;
            case R.id.tv_main_pocket:
                intent = new Intent(this, PocketActivity.class);
                break;
            case R.id.tv_main_about:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("web_title", "关于我们");
                intent.putExtra("banner_url", "http://wap.farmapp.example/index.php/Api/Index/shares");
                break;
            case R.id.tv_main_setting:
                intent = new Intent(this, SettingActivity.class);
                break;
            case R.id.iv_main_coupond:
                intent = new Intent(this, ShareActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Everything below runs on every resume, but only when logged in, so changes made in other
        // screens show here on return.
        if (ShareUtils.getSharePreBoolean(getApplicationContext(), "is_login")) {
            getVipType();
            GlideUtils.loadAvatar(getApplicationContext(), ShareUtils.getSharePreStr(this, "user_heading"), ivMainPortraint);
            tvMainName.setText(getUserName());
            tvMainTel.setText("信用值：" + ShareUtils.getSharePreStr(this, "credit"));
            getUnreadMessageCount();
            // Safe to call on every resume because initReceiver returns early while its receivers
            // are still registered.
            initReceiver();
            if (!ShareUtils.getSharePreBoolean(getApplicationContext(), "not_first_in_main")) {
                alertShare();
            }
        }

    }

    /**
     * 获取会员类型
     */
    private void getVipType() {
        // Fetches the member data, stores memberid under "member_id", then updates the marks
        // through setVipMark.
        VipTypeApi vipTypeApi = retrofit.create(VipTypeApi.class);
        Call<VipTypeEntity> vipTypeEntityCall = vipTypeApi.vipType(getLoginUserId());
        vipTypeEntityCall.enqueue(new Callback<VipTypeEntity>() {
            @Override
            public void onResponse(Call<VipTypeEntity> call, Response<VipTypeEntity> response) {
                VipTypeEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    UserInfoEntity userInfo = body.getDate();
                    ShareUtils.putSharePre(getApplicationContext(), "member_id", userInfo.getMemberid());
                    setVipMark(userInfo);//1 金牌  2 钻石
                }
            }

            @Override
            public void onFailure(Call<VipTypeEntity> call, Throwable t) {

            }
        });
    }

    private void setVipMark(UserInfoEntity userInfoEntity) {
        // memberid "1" shows the gold image, "2" shows the diamond image, and any other value
        // hides the mark. Both ids must be non-null, because equals is called on them.
        String vipType = userInfoEntity.getMemberid();
        String isRecognize = userInfoEntity.getCertificationid();
        if (vipType.equals("1")) {
            ivVipType.setVisibility(View.VISIBLE);
            ivVipType.setImageResource(R.mipmap.ic_gold);
        } else if (vipType.equals("2")) {
            ivVipType.setVisibility(View.VISIBLE);
            ivVipType.setImageResource(R.mipmap.ic_diamond);
        } else {//普通会员
            ivVipType.setVisibility(View.GONE);
        }
        // The certification images are only ever switched on. Any other value leaves the image the
        // layout already shows.
        if (userInfoEntity.getCertificationsid() == 1) {
            ivTechCertification.setImageResource(R.mipmap.ic_tech_recognize);
        }
        // The certification id is stored before the comparison, whatever its value.
        ShareUtils.putSharePre(getApplicationContext(), "certification_id", isRecognize);
        if (isRecognize.equals("1")) {
            ivRecognize.setImageResource(R.mipmap.ic_certification);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as after a cancelled request, does nothing. Only the first result
        // is read, which is fine location given the request order, so the storage result is
        // ignored.
        if (grantResults.length > 0) {
            if (grantResults[0] == PermissionChecker.PERMISSION_GRANTED) {
                addFragment();
            } else if (grantResults[0] == PermissionChecker.PERMISSION_DENIED) {
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                // If a rationale may be shown, the user is offered the system settings. Otherwise
                // a dialog explains the denial and finishes the activity when dismissed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.ACCESS_COARSE_LOCATION")) {
                    PermissionUtils.openSettingActivity(this, "农滴滴定位权限被拒绝了，不打开此权限无法使用此APP，是否打开定位权限？");
                } else {
                    dialog.setMessage("农滴滴定位权限被拒绝了，不打开此权限无法使用此APP，请手动打开定位权限");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    dialog.show();
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState----");
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Unregistering and then nulling lets the next onResume register fresh receivers through
        // initReceiver.
        if (serviceOrderBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(serviceOrderBroadcastReceiver);
            serviceOrderBroadcastReceiver = null;
        }
        if (userOrderBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(userOrderBroadcastReceiver);
            userOrderBroadcastReceiver = null;
        }
    }

    private void showQuestions(Intent intent) {
        // Shows a progress dialog, which either getOrderInfos callback dismisses.
        showDialog();
        if (dealOrderTipFragment == null) {
            dealOrderTipFragment = new DealOrderTipFragment();
            dealOrderTipFragment.setmOnFragmentViewClick(new DealOrderTipFragment.OnFragmentViewClick() {
                @Override
                public void onMakeOrderClicked(String orderId) {
                    toQuestionDetail(orderId);
                }
            });
        }
        // The dialog is shown only if it is not already visible, so a broadcast that arrives while
        // it is open only refreshes its data.
        if (!dealOrderTipFragment.isVisible()) {
            dealOrderTipFragment.show(fm, "");
        }
        //接受到了  则刷新
        String orderId = intent.getStringExtra("order_num");
        // The first id is stored as is; later ids are appended after a comma, so "A" plus "B"
        // becomes "A,B".
        if (TextUtils.isNull(orderIdStr)) {
            orderIdStr = orderId;
        } else {
            orderIdStr = orderIdStr + "," + orderId;
        }
        getOrderInfos();
    }

    public void getOrderInfos() {
        // Queries every id in orderIdStr at once and replaces the dialog's list on success.
        // dealOrderTipFragment must already exist, which showQuestions ensures before calling
        // this.
        GetOrderInfoByIds getInfoByIds = retrofit.create(GetOrderInfoByIds.class);
        Call<QuestionListEntity> ordersCall = getInfoByIds.getOrderByIds(orderIdStr);
        ordersCall.enqueue(new Callback<QuestionListEntity>() {
            @Override
            public void onResponse(Call<QuestionListEntity> call, Response<QuestionListEntity> response) {
                dismissDialog();
                QuestionListEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    List<ServiceDetailDataEntity> servicesList = body.getDate();
                    dealOrderTipFragment.setData(servicesList);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<QuestionListEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
                Log.i(TAG, t.getMessage());
            }
        });
    }

    private void toQuestionDetail(String orderId) {
        // Opens the quote screen for the order the user picked in the tip dialog.
        Intent intent = new Intent(this, QuestionPriceActivity.class);
        intent.putExtra("order_id", orderId);
        startActivity(intent);
    }

    private void openActivityByType(Bundle extra) {
        // getInt returns 0 when the key is missing, so a bundle without "msg_type" takes case 0.
        // Types 3 to 6 share one screen, and any other type starts nothing.
        int type = extra.getInt("msg_type");
        Intent intent = null;
        switch (type) {
            case 0:
                intent = new Intent(DeviceConfig.context, ServiceInfoActivity.class);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                intent = new Intent(this, GoodsDemandDetailActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            // The whole bundle is forwarded under the same key for the target screen to read.
            intent.putExtra("bundle_extra", extra);
            startActivity(intent);
        }
    }

    /**
     * Registered with a null scheduler, so onReceive runs on the main thread, which lets
     * showQuestions touch the UI directly.
     */
    public class ServiceOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "onNotificationMessageArrived");
            showQuestions(intent);
        }
    }

    public class UserOrderBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i(TAG, "UserOrderTip--onReceive");
            // server_id and order_ids do not go into the dialog. They are kept only for the
            // timeout handler, which passes them on.
            final String orderId = intent.getStringExtra("order_id");
            final String serviceName = intent.getStringExtra("service_name");
            final String portraint = intent.getStringExtra("service_img");
            final String serverId = intent.getStringExtra("server_id");
            final String orderIds = intent.getStringExtra("order_ids");
            // A new dialog is created for each broadcast, unlike the reused service-order dialog.
            final SpecialistTipFragment specialistTipFragment = new SpecialistTipFragment();
            Bundle bundle = new Bundle();
            bundle.putString("order_id", orderId);
            bundle.putString("service_name", serviceName);
            bundle.putString("service_img", portraint);
            specialistTipFragment.setArguments(bundle);
            specialistTipFragment.show(fm, "");
            specialistTipFragment.setmOnTimeOut(new SpecialistTipFragment.OnTimeOut() {
                @Override
                public void onTimeOut() {
                    Log.i(TAG, "onTimeOut------");
                    // On timeout, the dialog closes and the unpaid-order screen opens with the
                    // order, server and order-list ids.
                    specialistTipFragment.dismiss();
                    Intent intent = new Intent(MainActivity.this, UnpayServiceOrderActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("server_id", serverId);
                    intent.putExtra("order_ids", orderIds);
                    startActivity(intent);
                }
            });
        }
    }

}
