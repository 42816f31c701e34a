/*
 * Shows the logged-in user's buy and sell messages in a vertical list and opens
 * GoodsDemandDetailActivity for a tapped row. initViews attaches an empty adapter, and loadData
 * runs on every onResume. It fetches the list by user type and login user id and swaps the rows in
 * when the server answers with code 1. A tap copies the tapped item's fields into a Bundle, which
 * travels as the single intent extra "bundle_extra".
 */
package com.example.dell.nongdidi.common.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.example.dell.nongdidi.common.activity.GoodsDemandDetailActivity;
import com.example.dell.nongdidi.common.adapter.ProductListAdapter;
import com.example.dell.nongdidi.network.api.common.ProductListApi;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 买卖信息列表
 */
public class ProductListFragment extends BaseFragment {

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    private ProductListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_product_list;
    }

    @Override
    protected void initViews(View view) {
        // The adapter starts with an empty list so the RecyclerView can be attached before any
        // data arrives; loadData later replaces the rows through setNewData.
        adapter = new ProductListAdapter(new ArrayList<ProductMessageEntity>());
        rvProduct.setLayoutManager(new LinearLayoutManager(getContext()));
        rvProduct.addItemDecoration(new AdvanceDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvProduct.setAdapter(adapter);
        rvProduct.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // getItem reads from the adapter's current data, so the tapped entry always
                // matches the last list passed to setNewData.
                ProductMessageEntity item = adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Always true on this path; the detail screen receives it alongside the order
                // fields below.
                bundle.putBoolean("is_from_list", true);
                bundle.putInt("good_type", item.getType());
                bundle.putString("order_num", item.getOrderid());
                bundle.putString("order_id", item.getId());
                bundle.putString("server_id", item.getOtherid());
                bundle.putString("user_name", item.getUsername());
                Intent intent = new Intent(getActivity(), GoodsDemandDetailActivity.class);
                // The values are nested in one Bundle rather than set as separate extras, so the
                // receiver must read them through getBundleExtra("bundle_extra").
                intent.putExtra("bundle_extra", bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched on every resume, including after returning from the detail screen,
        // so each visit costs one request.
        loadData();
    }

    private void loadData() {
        retrofit.create(ProductListApi.class).getProductList(getUserType(), getLoginUserId()).enqueue(new Callback<ProductListEntity>() {
            @Override
            public void onResponse(Call<ProductListEntity> call, Response<ProductListEntity> response) {
                ProductListEntity body = response.body();
                // A missing body, such as a non-2xx reply, goes through onFailure so it shows the
                // same network-error toast as a failed call.
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 1 is success; any other code toasts the server's msg and leaves the rows
                // already shown unchanged.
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
