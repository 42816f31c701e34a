/*
 * Lists product orders for the logged-in user, with purchases when dataType is 1 and supplies for
 * any other value. The list is fetched on every onResume, so it refreshes after returning from an
 * order's detail screen. Tapping a row passes that whole Demand to GoodsOrderDetailActivity.
 */
package com.example.dell.nongdidi.common.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.fragment.BaseFragment;
import com.example.dell.nongdidi.common.activity.GoodsOrderDetailActivity;
import com.example.dell.nongdidi.common.adapter.OrderListAdapter;
import com.example.dell.nongdidi.common.bean.farmer.Demand;
import com.example.dell.nongdidi.common.bean.farmer.DemandListEntity;
import com.example.dell.nongdidi.network.api.common.ProductOrderListApi;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 产品订单列表：dataType 1 我的采购，2 我的供应
 */
public class OrderChildProductFragment extends BaseFragment {

    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    private OrderListAdapter adapter;
    /**
     * Defaults to the purchase list when setDataType is never called.
     */
    private int dataType = 1;

    /**
     * Takes effect at the next onResume, so it should be set before the fragment is first shown.
     */
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_child_product;
    }

    @Override
    protected void initViews(View view) {
        // TYPE_GOODS makes the adapter use its goods order layout, and the list starts empty until
        // the first load.
        adapter = new OrderListAdapter(new ArrayList<Demand>(), OrderListAdapter.TYPE_GOODS);
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));
        rvOrder.addItemDecoration(new AdvanceDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvOrder.setAdapter(adapter);
        rvOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), GoodsOrderDetailActivity.class);
                // Sends the Parcelable Demand itself under order_id, not just its id string.
                intent.putExtra("order_id", adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume shows status changes made on the detail screen.
        loadData();
    }

    private void loadData() {
        ProductOrderListApi api = retrofit.create(ProductOrderListApi.class);
        // Both calls pass null for their last two arguments, and only dataType 1 chooses the
        // purchase list.
        Call<DemandListEntity> call = dataType == 1 ? api.getPurchaseList(getLoginUserId(), null, null)
                : api.getSupplyList(getLoginUserId(), null, null);
        call.enqueue(new Callback<DemandListEntity>() {
            @Override
            public void onResponse(Call<DemandListEntity> call, Response<DemandListEntity> response) {
                DemandListEntity body = response.body();
                if (body == null) {
                    // A missing body, as on an HTTP error, goes to the same retry toast as a
                    // network failure.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 1 replaces the rows with the returned list; any other code shows the server
                // message and keeps the current rows.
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
}
