/*
 * Shows the service requests offered to the logged-in provider in a vertical list and opens
 * PushServiceDetailActivity for a tapped one. initViews attaches an empty adapter, and loadData,
 * run on every onResume, fetches by login user id only. It reuses ProductListEntity for the reply
 * and swaps the rows in on code 1. A tap passes only the item's id, as "order_id"; the detail
 * screen fetches the full request itself.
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
import com.example.dell.nongdidi.bean.common.ProductListEntity;
import com.example.dell.nongdidi.bean.common.ProductMessageEntity;
import com.example.dell.nongdidi.common.adapter.ServiceListAdapter;
import com.example.dell.nongdidi.network.api.common.ServiceListApi;
import com.example.dell.nongdidi.service.activity.PushServiceDetailActivity;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 服务需求消息列表（服务方）
 */
public class ServiceListFragment extends BaseFragment {

    @BindView(R.id.rv_service)
    RecyclerView rvService;
    private ServiceListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_list;
    }

    @Override
    protected void initViews(View view) {
        adapter = new ServiceListAdapter(new ArrayList<ProductMessageEntity>());
        rvService.setLayoutManager(new LinearLayoutManager(getContext()));
        rvService.addItemDecoration(new AdvanceDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvService.setAdapter(adapter);
        rvService.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PushServiceDetailActivity.class);
                // PushServiceDetailActivity reads this "order_id" extra in initView before it
                // loads the request.
                intent.putExtra("order_id", adapter.getItem(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on resume refreshes the list after PushServiceDetailActivity closes itself on
        // a successful accept.
        loadData();
    }

    private void loadData() {
        retrofit.create(ServiceListApi.class).getProductList(getLoginUserId()).enqueue(new Callback<ProductListEntity>() {
            @Override
            public void onResponse(Call<ProductListEntity> call, Response<ProductListEntity> response) {
                ProductListEntity body = response.body();
                // A null body is routed to onFailure so an HTTP error and a failed call give the
                // same toast.
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Only code 1 replaces the rows; other codes toast the server message and keep the
                // current list.
                if (body.getCode() == 1) {
                    adapter.setNewData(body.getDate());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ProductListEntity> call, Throwable t) {
                showToast("联网失败，请重试");
            }
        });
    }
}
