/*
 * Shows the logged-in user's list of transaction records. initView sets up an initially empty
 * list, wires pull-to-refresh and starts the first load. loadData is the single path for both the
 * first load and every refresh: it requests records for getLoginUserId() through Retrofit, and on
 * a response with code 1 it replaces the adapter contents. Every callback branch clears both the
 * blocking dialog and the swipe spinner, so neither indicator stays up whichever one started the
 * load.
 */
package com.example.dell.nongdidi.common.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.common.adapter.TradeListAdapter;
import com.example.dell.nongdidi.common.bean.farmer.TradeEntity;
import com.example.dell.nongdidi.common.bean.farmer.TradeListEntity;
import com.example.dell.nongdidi.network.api.common.TradeListApi;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 交易流水
 */
public class TradeListActivity extends BaseActivity {


    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rv_trade_list)
    RecyclerView rvTradeList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created with an empty list in initView; each successful load replaces its whole contents
     * through setNewData rather than appending.
     */
    private TradeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_list;
    }

    @Override
    protected void initView() {
        tvTitle.setText("交易流水");
        adapter=new TradeListAdapter(new ArrayList<TradeEntity>());
        rvTradeList.setLayoutManager(new LinearLayoutManager(this));
        rvTradeList.addItemDecoration(new AdvanceDecoration(this,
                LinearLayoutManager.VERTICAL));
        rvTradeList.setAdapter(adapter);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        // A pull reissues the same request as the first load; the callbacks stop the spinner
        // whether the call succeeds or fails.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        // The dialog is shown only for this first load; refreshes rely on the swipe spinner
        // instead, and dismissing an unshown dialog in the callbacks is harmless to the flow.
        showDialog();
        loadData();
    }

    /**
     * 网络请求
     */
    private void loadData(){
        TradeListApi api=retrofit.create(TradeListApi.class);
        // The request is scoped to the logged-in user's id taken from BaseActivity.
        Call<TradeListEntity> call=api.getTradeList(getLoginUserId());
        call.enqueue(new Callback<TradeListEntity>() {
            @Override
            public void onResponse(Call<TradeListEntity> call, Response<TradeListEntity> response) {
                dismissDialog();
                swipeRefresh.setRefreshing(false);
                // Retrofit leaves the body null for non-2xx responses or an empty body; routing
                // that into onFailure gives it the same toast as a network error.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any other code keeps the list as it was and shows nothing to the user.
                if (response.body().getCode()==1){
                    adapter.setNewData(response.body().getDate());
                }
            }

            @Override
            public void onFailure(Call<TradeListEntity> call, Throwable t) {
                dismissDialog();
                swipeRefresh.setRefreshing(false);
                showToast("联网失败，请重试！");
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        popThisOne();
    }


}
