/*
 * Lists the user's service orders in three tabs, and the selected tab index (0, 1 or 2) is sent as
 * the status filter. Selecting a tab clears the list and reloads it; onResume also reloads, which
 * supplies the first load and refreshes the list after returning from another screen. What a row
 * tap does depends on the tab: the first opens the unpaid-order screen, the second asks to confirm
 * completion, and the third goes straight to commenting. After a confirmed completion the server
 * reply triggers a reload and an offer to comment. The status field is shared by the tab listener,
 * the row handler and the load callbacks.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.common.adapter.OrderListAdapter;
import com.example.dell.nongdidi.common.bean.farmer.Demand;
import com.example.dell.nongdidi.common.bean.farmer.DemandListEntity;
import com.example.dell.nongdidi.network.api.common.CompleteOrderApi;
import com.example.dell.nongdidi.network.api.home.ServiceOrderListApi;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 我的服务订单：order_status 0 待付款，1 进行中，2 已完成
 */
public class ServiceOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private OrderListAdapter adapter;
    /**
     * Index of the selected tab, 0 by default to match the first tab; each load and each row click
     * reads it.
     */
    private int status;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_service_order;
    }

    @Override
    protected void initView() {
        tvTitle.setText("我的服务订单");
        tabLayout.addTab(tabLayout.newTab().setText("待付款"));
        tabLayout.addTab(tabLayout.newTab().setText("进行中"));
        tabLayout.addTab(tabLayout.newTab().setText("已完成"));
        // Registered after the three tabs are added, so the automatic selection of the first tab
        // does not fire it and the first load comes from onResume.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                status = tab.getPosition();
                // Emptying the list first keeps the previous tab's rows from showing while the new
                // request is in flight.
                adapter.setNewData(new ArrayList<Demand>());
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        adapter = new OrderListAdapter(new ArrayList<Demand>(), OrderListAdapter.TYPE_SERVICE);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.addItemDecoration(new AdvanceDecoration(this, LinearLayoutManager.VERTICAL));
        rvOrder.setAdapter(adapter);
        rvOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's current data, which was loaded for the selected
                // status.
                Demand demand = adapter.getItem(position);
                if (status == 0) {
                    Intent intent = new Intent(ServiceOrderActivity.this, UnpayServiceOrderActivity.class);
                    intent.putExtra("order_id", demand.getId());
                    startActivity(intent);
                } else if (status == 1) {
                    completeOrder(demand);
                } else {
                    toComment(demand);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData() {
        // The status at request time is captured so that a reply arriving after a tab switch can
        // be recognised.
        final int loadStatus = status;
        retrofit.create(ServiceOrderListApi.class).getDemandList(getLoginUserId(), String.valueOf(status), getUserType())
                .enqueue(new Callback<DemandListEntity>() {
                    @Override
                    public void onResponse(Call<DemandListEntity> call, Response<DemandListEntity> response) {
                        DemandListEntity body = response.body();
                        // A reply for an earlier tab is dropped before anything else; for example,
                        // a load for tab 0 that finishes after tab 1 was chosen neither fills the
                        // list nor shows an error. Network failures are not filtered this way and
                        // still toast.
                        if (loadStatus != status) {
                            return;
                        }
                        if (body == null) {
                            onFailure(call, new HttpException(response));
                            return;
                        }
                        if (body.getCode() == 1) {
                            adapter.setNewData(body.getDate());
                        } else {
                            showToast(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<DemandListEntity> call, Throwable t) {
                        showToast("联网失败，请重试");
                    }
                });
    }

    /**
     * Asks for confirmation first; only the positive button sends the request, and 取消 just closes
     * the dialog.
     */
    private void completeOrder(final Demand demand) {
        new AlertDialog.Builder(this)
                .setTitle("是否确定完成订单？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendComplete(demand);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    private void sendComplete(final Demand demand) {
        showDialog();
        // Sends the order id with the value 2; the progress dialog covers the screen until the
        // reply arrives.
        retrofit.create(CompleteOrderApi.class).completeOrder(demand.getId(), "2").enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    // Refreshes the current tab's list before offering to comment on the same
                    // order.
                    loadData();
                    new AlertDialog.Builder(ServiceOrderActivity.this)
                            .setTitle("订单已完成，是否去评价？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    toComment(demand);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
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

    private void toComment(Demand demand) {
        Intent intent = new Intent(this, CommentSpecialistActivity.class);
        // The whole Demand is passed as the extra under the key order_num, with is_goods set to
        // false.
        intent.putExtra("order_num", demand);
        intent.putExtra("is_goods", false);
        startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }
}
