/*
 * Shows one quoting specialist for an order: name, credit, introduction, avatar and quoted price,
 * plus two tabs of cases and comments. initView reads server_id, order_id, order_num, order_price
 * and user_name from the bundle_extra bundle and shows what it can at once. loadData then fetches
 * the full detail and pushes the cases and comments into the two fragments. From here the user can
 * open a private chat with the specialist or accept the quote, which on success opens
 * PayWayActivity.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.SpecialistDetail;
import com.example.dell.nongdidi.common.fragment.SpecialistCaseFragment;
import com.example.dell.nongdidi.common.fragment.SpecialistCommentFragment;
import com.example.dell.nongdidi.network.api.common.PayServiceApi;
import com.example.dell.nongdidi.network.api.common.SpecialistDetailApi;
import com.example.dell.nongdidi.util.GlideUtils;

import io.rong.imlib.model.Conversation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 报价专家详情：案例、评价，可聊天、接受报价并支付（extra bundle_extra）
 */
public class ServiceInfoActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_specialist_portraint)
    ImageView ivPortraint;
    @BindView(R.id.tv_specialist_name)
    TextView tvName;
    @BindView(R.id.tv_specialist_credit)
    TextView tvCredit;
    @BindView(R.id.tv_specialist_intro)
    TextView tvIntro;
    @BindView(R.id.tv_specialist_price)
    TextView tvPrice;
    @BindView(R.id.tab_specialist)
    TabLayout tabSpecialist;
    @BindView(R.id.vp_specialist)
    ViewPager vpSpecialist;

    /**
     * Created once and reused by the pager, so loadData can hand them data directly through these
     * fields.
     */
    private SpecialistCaseFragment caseFragment = new SpecialistCaseFragment();
    private SpecialistCommentFragment commentFragment = new SpecialistCommentFragment();
    /**
     * serverId identifies the specialist in the detail, chat and pay calls; orderId goes to the
     * pay call, while orderNum goes to the detail call and on to the payment screen.
     */
    private String serverId;
    private String orderId;
    private String orderNum;
    private String price;
    /**
     * Starts as the name passed in and is replaced by the server's name after loading; chat() uses
     * whichever value is current as the conversation title.
     */
    private String userName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_info;
    }

    @Override
    protected void initView() {
        tvTitle.setText("专家详情");
        // The screen needs this bundle to start; there is no fallback when it is absent.
        Bundle extra = getIntent().getBundleExtra("bundle_extra");
        serverId = extra.getString("server_id");
        orderId = extra.getString("order_id");
        orderNum = extra.getString("order_num");
        price = extra.getString("order_price");
        userName = extra.getString("user_name");
        tvName.setText(userName);
        // The price shown is the string passed in; for example, order_price 120 shows 报价：￥120, and
        // the same string is sent when paying.
        tvPrice.setText("报价：￥" + price);
        vpSpecialist.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the case tab and 1 the comment tab; getPageTitle uses the same
                // split.
                return position == 0 ? caseFragment : commentFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "案例" : "评价";
            }
        });
        // Binding the tabs after the adapter is set lets the TabLayout take its two titles from
        // getPageTitle.
        tabSpecialist.setupWithViewPager(vpSpecialist);
        loadData();
    }

    private void loadData() {
        showDialog();
        SpecialistDetailApi api = retrofit.create(SpecialistDetailApi.class);
        api.getSpecialistDetail(serverId, orderNum).enqueue(new Callback<SpecialistDetail>() {
            @Override
            public void onResponse(Call<SpecialistDetail> call, Response<SpecialistDetail> response) {
                dismissDialog();
                SpecialistDetail body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On code 1 the header is refreshed and both fragments get their lists; any other
                // code only shows the server message.
                if (body.getCode() == 1) {
                    SpecialistDetail.SpecialistData date = body.getDate();
                    userName = date.getUsername();
                    tvName.setText(userName);
                    tvCredit.setText("信用值：" + date.getCredit());
                    tvIntro.setText(date.getContent());
                    GlideUtils.loadAvatar(getApplicationContext(), date.getImgsrc(), ivPortraint);
                    caseFragment.setData(date.getCases());
                    commentFragment.setData(date.getComments());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SpecialistDetail> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    private void chat() {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", serverId)
                .appendQueryParameter("title", userName).build();
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 接受报价，成功后去支付
     */
    private void pay() {
        showDialog();
        PayServiceApi api = retrofit.create(PayServiceApi.class);
        // The quote is accepted with orderId, but the payment screen receives orderNum under
        // order_ids, together with the same price string.
        api.payService(serverId, price, orderId).enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    Intent intent = new Intent(ServiceInfoActivity.this, PayWayActivity.class);
                    intent.putExtra("order_ids", orderNum);
                    intent.putExtra("order_price", price);
                    startActivity(intent);
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.btn_chat, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popThisOne();
                break;
            case R.id.btn_chat:
                chat();
                break;
            case R.id.btn_pay:
                pay();
                break;
        }
    }
}
