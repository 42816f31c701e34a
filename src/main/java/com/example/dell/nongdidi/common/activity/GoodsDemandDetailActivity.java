/*
 * Shows one supply or purchase listing, fetched by its order serial number, and lets the viewer
 * grab the order, pay for it, chat with the other party or open their profile. Launch extras in
 * the "bundle_extra" bundle set the mode: orderType and goodsType decide titles, labels and which
 * buttons are visible, and isFromList decides which of the two routes the user after a successful
 * grab. loadData fills the views through setData, which also replaces the chat target and stores
 * the price, so chat and payment use server values once the detail has loaded.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.common.GoodsDetail;
import com.example.dell.nongdidi.bean.common.GoodsDetailEntity;
import com.example.dell.nongdidi.network.api.common.GoodsDetailApi;
import com.example.dell.nongdidi.network.api.service.MakeOrderApi;
import com.example.dell.nongdidi.service.adapter.OrderPicAdapter;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GoodsDemandDetailActivity extends BaseActivity {
    public static final String IS_FROM_LIST = "is_from_list";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_goods_portraint)
    ImageView ivGoodsPortraint;
    @BindView(R.id.tv_goods_date)
    TextView tvGoodsDate;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_address)
    TextView tvGoodsAddress;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_allprice)
    TextView tvAllPrice;
    @BindView(R.id.btn_order)
    Button btnOrder;
    @BindView(R.id.rv_goods_pic)
    RecyclerView rvGoodsPic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    // 订单序列号
    private String orderNum;
    // 商品类型，采购 供应 服务需求
    private int orderType;
    // 订单id
    private String orderId;
    /**
     * 和用户聊天相关
     */
    private String userName;
    /**
     * Chat partner id; it starts as the "server_id" extra and setData replaces it with the listing
     * owner's uid unless orderType is 6.
     */
    private String targetId;
    private OrderPicAdapter adapter;
    /**
     * Total price from the loaded detail, handed to the payment screen; it stays null if payment
     * starts before the detail arrives.
     */
    private String price;
    /**
     * -1 means the extra was absent; 0 is treated as supply and 1 as purchase for the title, the
     * quantity label and routing after a grab.
     */
    private int goodsType = -1;
    /**
     * When true, routing after a successful grab tests goodsType; otherwise it tests orderType.
     */
    private boolean isFromList;
    @BindView(R.id.iv_chat)
    ImageView ivChat;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_demand;
    }

    @Override
    protected void initView() {
        // The bundle is read without a null check, so every launcher must put a "bundle_extra"
        // bundle.
        Bundle orderInfo = getIntent().getBundleExtra("bundle_extra");
        isFromList = orderInfo.getBoolean(IS_FROM_LIST, false);
        userName = orderInfo.getString("user_name");
        targetId = orderInfo.getString("server_id");
        goodsType = orderInfo.getInt("good_type", -1);
        orderNum = orderInfo.getString("order_num");
        orderId = orderInfo.getString("order_id");
        orderType = orderInfo.getInt("order_type", 0);
        // Order type 6 swaps the grab button for the chat icon and keeps the chat target from the
        // extras.
        if (orderType==6){
            btnOrder.setVisibility(View.GONE);
            ivChat.setVisibility(View.VISIBLE);
        }
        // This title is provisional; setData overwrites it for order types 3 to 6 once the detail
        // loads.
        if (goodsType == 0) {
            tvTitle.setText("供应详情");
        } else if (goodsType == 1) {
            tvTitle.setText("采购详情");
        }
        adapter = new OrderPicAdapter(this, new ArrayList<String>());
        rvGoodsPic.setLayoutManager(new LinearLayoutManager(this));
        rvGoodsPic.setAdapter(adapter);
        rvGoodsPic.setNestedScrollingEnabled(false);
        loadData();
    }

    private void loadData() {
        showDialog();
        GoodsDetailApi api = retrofit.create(GoodsDetailApi.class);
        Call<GoodsDetailEntity> call = api.goodsDetail(orderNum, getLoginUserId());
        call.enqueue(new Callback<GoodsDetailEntity>() {
            @Override
            public void onResponse(Call<GoodsDetailEntity> call, Response<GoodsDetailEntity> response) {
                dismissDialog();
                GoodsDetailEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    GoodsDetail date = body.getDate();
                    setData(date);
                }
            }

            @Override
            public void onFailure(Call<GoodsDetailEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试！");
            }
        });
    }

    private void setData(GoodsDetail date) {
        // With order type 6 the chat target from the extras is kept; any other type points chat
        // and the profile link at the listing's poster.
        if (orderType==6){
        }else {
            targetId = date.getUid();
            userName = date.getUsername();
        }
        // Type 3 is a purchase the viewer can supply, 4 a supply showing the pay and chat bar
        // instead of the grab button, 5 a supply the viewer can buy, and 6 a purchase viewed with
        // the chat icon.
        switch (orderType) {
            case 3:
                tvTitle.setText("采购详情");
                btnOrder.setText("我要供应");
                tvGoodsNum.setText("采购数量：" + date.getCounts());
                break;
            case 4:
                tvTitle.setText("供应详情");
                btnOrder.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                tvGoodsNum.setText("供应数量：" + date.getCounts());
                break;
            case 5:
                tvTitle.setText("供应详情");
                btnOrder.setText("我要购买");
                tvGoodsNum.setText("供应数量：" + date.getCounts());
                break;
            case 6:
                tvTitle.setText("采购详情");
                tvGoodsNum.setText("采购数量：" + date.getCounts());
                break;
        }
        // Runs after the switch, so a goodsType of 0 or 1 decides the quantity label over the
        // order type; orderType 3 with goodsType 0 ends up showing the supply label.
        if (goodsType == 0) {
            tvGoodsNum.setText("供应数量：" + date.getCounts());
        } else if (goodsType == 1) {
            tvGoodsNum.setText("采购数量：" + date.getCounts());
        }
        price = date.getPrice();
        tvGoodsDate.setText(date.getTime());
        tvGoodsDesc.setText("描述：" + (TextUtils.isNull(date.getContent()) ? "无" : date.getContent()));
        tvGoodsName.setText(date.getUsername());
        tvGoodsPrice.setText("单价：" + date.getUnivalent());
        tvAllPrice.setText("总价：" + date.getPrice() + "元");
        tvGoodsTitle.setText("名称：" + date.getName());
        tvGoodsAddress.setText("地址：" + date.getAddress());
        GlideUtils.loadAvatar(getApplicationContext(), date.getImg(), ivGoodsPortraint);
        if (!TextUtils.isNull(date.getImgsrc())) {
            // Image URLs arrive as one comma-separated string, so "a.jpg,b.jpg" becomes two rows;
            // when TextUtils.isNull reports no value the list is left as it was.
            List<String> imgs = Arrays.asList(date.getImgsrc().split(","));
            adapter.setNewData(imgs);
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_goods_portraint, R.id.btn_order, R.id.btn_pay, R.id.iv_chat, R.id.btn_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.iv_goods_portraint:
                // 打开用户详情页
                toUserInfo();
                break;
            case R.id.btn_order:
                // 对采购或供应，点击 我要供应或我要购买 抢单
                getOrder();
                break;
            case R.id.iv_chat:
                // 联系提供方或采购方
                chatWith();
                break;
            case R.id.btn_chat:
                // 联系提供方
                chatWith();
                break;
            case R.id.btn_pay:
                //支付供应
                toPay();
                break;
        }
    }

    private void toUserInfo() {
        Intent intent = new Intent(this, UserActivity.class);
        // The profile screen gets the chat target as it stands, so before the detail loads it is
        // the id from the extras.
        intent.putExtra("order_num", orderNum);
        intent.putExtra("order_id", orderId);
        intent.putExtra("server_id", targetId);
        startActivity(intent);
    }

    private void getOrder() {
        MakeOrderApi api = retrofit.create(MakeOrderApi.class);
        Call<BaseEntity> call = api.makeSaleOrder(orderNum, getLoginUserId());
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (1 == body.getCode()) {
                    // 采购单跳转订单列表，其余可选择沟通或支付
                    if (isFromList) {
                        if (goodsType == 1) {//采购
                            toOrderList();
                        } else {
                            chatOrPay();
                        }
                    } else {
                        if (orderType == 3) {//采购
                            toOrderList();
                        } else {
                            chatOrPay();
                        }
                    }
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                showToast("联网失败，请重试！");
            }
        });
    }

    private void chatOrPay() {
        new AlertDialog.Builder(this).setTitle("抢单成功，可到产品订单列表查看您的订单")
                .setNegativeButton("去沟通", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The detail screen is closed before the chat opens, so going back from
                        // chat skips it; the pay button leaves it open underneath.
                        finishThis();
                        chatWith();
                        dialog.dismiss();
                    }
                }).setPositiveButton("去支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toPay();
            }
        })
                .show();
    }

    private void chatWith() {
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", targetId).appendQueryParameter("title", userName)
                .build();
        startActivity(new Intent("android.intent.action.VIEW",uri));
    }

    private void toOrderList() {
        Intent intent = new Intent(this, GoodsOrderListActivity.class);
        startActivity(intent);
    }

    private void toPay() {
        Intent intent = new Intent(this, PayWayActivity.class);
        // The serial number goes under "order_ids", paired with the total price from the detail,
        // not the unit price.
        intent.putExtra("order_ids", orderNum);
        intent.putExtra("order_price", price);
        startActivity(intent);
    }

    private void finishThis() {
        // Removes the screen from the app's own activity stack before finishing, the same as the
        // back button.
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }
}
