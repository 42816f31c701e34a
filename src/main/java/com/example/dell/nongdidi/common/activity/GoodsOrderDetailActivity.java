/*
 * Shows one product order handed in as a Demand under the "order_id" extra, and lets the user
 * chat, view the other party, pay, complete or cancel it. initView prepares the picture list and
 * then calls initData, which loads the Demand and picks the visible buttons from its type and pay
 * status, before setData fills the text fields, so that order of calls is required. Every click
 * goes through onViewClicked; completing or cancelling passes a confirm dialog to editOrder, which
 * sends a status string to CompleteOrderApi. A successful completion reopens the dialog to offer a
 * comment, while a successful cancel closes the screen.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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
import com.example.dell.nongdidi.common.bean.farmer.Demand;
import com.example.dell.nongdidi.network.api.common.CompleteOrderApi;
import com.example.dell.nongdidi.service.adapter.OrderPicAdapter;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.GlideUtils;
import com.example.dell.nongdidi.util.TextUtils;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class GoodsOrderDetailActivity extends BaseActivity {

    @BindView(R.id.iv_goods_portraint)
    ImageView ivGoodsPortraint;
    @BindView(R.id.tv_goods_date)
    TextView tvGoodsDate;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_goods_title)
    TextView tvGoodsTitle;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_address)
    TextView tvAddress;
    @BindView(R.id.tv_goods_allprice)
    TextView tvAllPrice;
    @BindView(R.id.ll_desc)
    LinearLayout llDesc;
    @BindView(R.id.rv_goods_pic)
    RecyclerView rvGoodsPic;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.btn_complete_order)
    Button btnCompleteOrder;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.tv_goods_num)
    TextView tvGoodsNum;
    @BindView(R.id.btn_order)
    Button btnPay;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    /**
     * Starts with an empty list; setData replaces its data with the order's image URLs when there
     * are any.
     */
    private OrderPicAdapter adapter;
    /**
     * Set once in initData and then read by every handler; it is null until initView has run.
     */
    private Demand demand;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_order_detail;
    }

    @Override
    protected void initView() {
        rvGoodsPic.setLayoutManager(new LinearLayoutManager(this));
        // The title takes focus and the picture list gives up focus and nested scrolling, so the
        // list lies inside the page and does not grab focus when the screen opens.
        tvTitle.requestFocus();
        rvGoodsPic.setNestedScrollingEnabled(false);
        rvGoodsPic.setFocusable(false);
        rvGoodsPic.addItemDecoration(new AdvanceDecoration(this, LinearLayoutManager.VERTICAL));
        adapter = new OrderPicAdapter(this, new ArrayList<String>());
        rvGoodsPic.setAdapter(adapter);
        // initData must run first because setData reads demand, which initData assigns.
        initData();
        setData();
    }

    private void setData() {
        tvGoodsDate.setText(demand.getTime());
        tvAddress.setText("地址：" + demand.getAddress());
        // With no description the whole llDesc row is hidden, so no bare "描述：" label is shown.
        if (TextUtils.isNull(demand.getContent())) {
            llDesc.setVisibility(View.GONE);
        } else {
            tvGoodsDesc.setText("描述：" + demand.getContent());
        }
        tvGoodsName.setText(demand.getUsername());
        tvGoodsTitle.setText("名称：" + demand.getName());
        // Type 1 is a purchase and any other type is labelled as supply, matching the titles
        // chosen in initData.
        if (demand.getType() == 1) {
            tvGoodsNum.setText("采购数量：" + demand.getCount());
        } else {
            tvGoodsNum.setText("供应数量：" + demand.getCount());
        }
        tvGoodsPrice.setText("单价：" + demand.getUnivalent());
        // The string resource is formatted with the total price and parsed as HTML, then "元" is
        // joined with TextUtils.concat so the styled spans survive.
        tvAllPrice.setText(android.text.TextUtils.concat(Html.fromHtml(getResources().getString(R.string.goods_all_price, demand.getPrice())), "元"));
        // imgsrc is a comma-separated list, so "a.jpg,b.jpg" gives two rows; an empty value leaves
        // the adapter's empty list in place.
        if (!TextUtils.isNull(demand.getImgsrc())) {
            List<String> list = Arrays.asList(demand.getImgsrc().split(","));
            adapter.setNewData(list);
        }
    }

    private void initData() {
        // The whole Demand arrives as a Parcelable under "order_id", and the rest of the screen
        // expects it to be present.
        demand = getIntent().getParcelableExtra("order_id");

        GlideUtils.loadAvatar(getApplicationContext(), demand.getUsersrc(), ivGoodsPortraint);
        // Purchase: unpaid (status 0) shows only the pay button, paid shows the bottom bar with
        // complete selected. Supply: pay is never shown, and when paid the complete button is
        // shown but disabled and not selected, so only the purchase view can press it.
        if (demand.getType() == 1) {
            tvTitle.setText("我的采购详情");
            if (demand.getPay_status() == 0) {
                llBottom.setVisibility(View.GONE);
                btnPay.setVisibility(View.VISIBLE);
            } else {
                btnPay.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                btnCompleteOrder.setSelected(true);
            }
        } else {
            tvTitle.setText("我的供应详情");
            btnPay.setVisibility(View.GONE);
            if (demand.getPay_status() == 0) {
                llBottom.setVisibility(View.GONE);
            } else {
                llBottom.setVisibility(View.VISIBLE);
                btnCompleteOrder.setEnabled(false);
                btnCompleteOrder.setClickable(false);
                btnCompleteOrder.setSelected(false);
            }
        }
        // Cancelling is offered only when the order's user id matches getLoginUserId(). Otherwise
        // tv_right keeps the layout's text.
        if (demand.getUserid().equals(getLoginUserId())) {
            tvRight.setText("取消订单");
        }

    }


    /**
     * Six views share this handler and are told apart by id.
     */
    @OnClick({R.id.btn_chat, R.id.iv_back, R.id.iv_goods_portraint, R.id.btn_complete_order, R.id.btn_order, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_chat:
                chat();
                break;
            case R.id.iv_back:
                popThis();
                break;
            case R.id.iv_goods_portraint:
                toUserInfo();
                break;
            case R.id.btn_complete_order:
                // Dialog type 1 becomes status "2" and type 2 becomes status "4" inside
                // showEditDialog.
                showEditDialog("是否确定完成订单？", 1);
                break;
            case R.id.btn_order:
                payOrder();
                break;
            case R.id.tv_right:
                showEditDialog("是否确定取消订单？", 2);
                break;
        }
    }

    private void toUserInfo() {
        // UserActivity gets the order number, the order id and the other party's id.
        Intent intent = new Intent(this, UserActivity.class);
        intent.putExtra("order_num", demand.getOrderid());
        intent.putExtra("order_id", demand.getId());
        intent.putExtra("server_id", demand.getOtherid());
        startActivity(intent);
    }

    /**
     * type 1 completes the order, 2 cancels it, anything else opens the comment page.
     */
    private void showEditDialog(String tip, final int type) {
        // Only the positive button acts: type 1 calls editOrder("2"), type 2 calls editOrder("4"),
        // and any other type, such as the 3 used after a completed order, goes to the comment
        // page.
        new AlertDialog.Builder(this)
                .setTitle(tip)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (type == 1) {
                            editOrder("2");
                        } else if (type == 2) {
                            editOrder("4");
                        } else {
                            toCommentOrder();
                        }

                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    private void toCommentOrder() {
        // This screen is closed first, then the comment page gets the whole Demand under
        // "order_num", with is_goods set to true.
        popThis();
        Intent intent = new Intent(GoodsOrderDetailActivity.this, CommentSpecialistActivity.class);
        intent.putExtra("order_num", demand);
        intent.putExtra("is_goods", true);
        startActivity(intent);
    }



    private void quitOrder() {
    }

    private void popThis() {
        // Removes this activity from ActivityManagerUtil's stack before finishing, so both stay in
        // step.
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }

    private void payOrder() {
        // The pay screen gets the order id and the order's total price.
        Intent intent = new Intent(this, PayWayActivity.class);
        intent.putExtra("order_ids", demand.getOrderid());
        intent.putExtra("order_price", demand.getPrice());
        startActivity(intent);

    }

    private void editOrder(final String type) {
        // A progress dialog is shown before the request and dismissed in both callbacks.
        showDialog();
        CompleteOrderApi api = retrofit.create(CompleteOrderApi.class);
        Call<BaseEntity> call = api.completeProductOrder(demand.getOrderid(), type);
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                BaseEntity mess = response.body();
                // A missing body is sent to onFailure, so the user sees the network-error toast.
                if (mess == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 1 means success. After status "2" the user is asked whether to comment
                // (dialog type 3), and after status "4" the screen closes. Any other code shows
                // the server's message.
                if (mess.getCode() == 1) {
                     if (type.equals("2")) {
                        showEditDialog("订单已完成，是否去评价？", 3);
                    } else {
                        popThis();
                    }
                } else {
                    showToast(mess.getMsg());
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试！");
            }
        });

    }

    private void chat() {
        String packageName = getApplicationInfo().packageName;
        Uri uri = Uri.parse("rong://" + packageName)
                .buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", demand.getOtherid())
                .appendQueryParameter("title", demand.getUsername())
                .build();
        Intent it = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(it);
    }
}
