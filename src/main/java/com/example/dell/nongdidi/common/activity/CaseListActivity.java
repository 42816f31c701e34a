/*
 * Shows the logged-in user's past cases in a pull-to-refresh list, lets them delete one after
 * confirmation and links to NewCaseActivity for adding one. The list is fetched in onResume, so it
 * reloads each time the screen returns to the foreground, including after a case is added. A
 * successful delete also reloads it from the server instead of editing the adapter locally. Every
 * response callback dismisses the progress dialog and stops the refresh spinner.
 */
package com.example.dell.nongdidi.common.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.service.CaseListEntity;
import com.example.dell.nongdidi.common.bean.farmer.CaseEntity;
import com.example.dell.nongdidi.network.api.service.CaseListApi;
import com.example.dell.nongdidi.network.api.service.DeleteCaseApi;
import com.example.dell.nongdidi.service.adapter.CaseListAdapter;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
import com.example.dell.nongdidi.util.DensityUtil;
import com.example.dell.nongdidi.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class CaseListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.rv_case)
    RecyclerView rvCase;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    private CaseListAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_success_case;
    }

    @Override
    protected void initView() {
        tvTitle.setText("以往案例");
        tvRight.setText("新增案例");

        // Starts empty; loadData replaces its contents through setNewData.
        adapter = new CaseListAdapter(new ArrayList<CaseEntity>(),true);
        rvCase.setLayoutManager(new LinearLayoutManager(this));
        rvCase.setAdapter(adapter);
        rvCase.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(this,10.0F)));
        // A click on any child view of an item opens the delete confirmation for that item's
        // position.
        rvCase.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                deleteDialog(i);
            }
        });
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Only shows the dialog; the first load is started by onResume.
        showDialog();


    }

    /**
     * 删除提示
     */
    private void deleteDialog(final int position){
        // The positive button deletes the case at position, and the negative one only closes the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("删除案例")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        deletCase(position);
                    }
                })
                .show();
    }

    /**
     * 删除案例
     */
    private void deletCase(int position){
        showDialog();
        DeleteCaseApi api = retrofit.create(DeleteCaseApi.class);
        // The case id is read from the adapter's data when the user confirms, so position must
        // still point into the same list that was shown when the dialog opened.
        Call<BaseEntity> call = api.deleteCase(adapter.getData().get(position).getId());
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                swipeRefresh.setRefreshing(false);
                BaseEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // On success the list is fetched again from the server to drop the deleted row; in
                // both branches the server message is shown.
                if (entity.getCode() == 1){
                    showToast(entity.getMsg());
                    loadData();
                }else {
                    showToast(entity.getMsg());
                }

            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                swipeRefresh.setRefreshing(false);
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }
    /**
     * 加载数据
     */
    private void loadData(){
        CaseListApi api = retrofit.create(CaseListApi.class);
        Call<CaseListEntity> call = api.getCaseList(getLoginUserId());
        call.enqueue(new Callback<CaseListEntity>() {
            @Override
            public void onResponse(Call<CaseListEntity> call, Response<CaseListEntity> response) {
                dismissDialog();
                swipeRefresh.setRefreshing(false);
                CaseListEntity entity = response.body();
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (entity.getCode() == 1){
                    List<CaseEntity> list = entity.getDate();
                    // Replaces the whole list, so removed cases disappear and a refresh never
                    // duplicates rows.
                    adapter.setNewData(list);
                }else {
                    showToast(entity.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CaseListEntity> call, Throwable t) {
                dismissDialog();
                swipeRefresh.setRefreshing(false);
                showToast("联网失败，请重试");
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_back:
                // Removes the screen from ActivityManagerUtil's stack before finishing, the same
                // way BalanceActivity.popThis does.
                ActivityManagerUtil.getInstance().popOneActivity(this);
                finish();
                break;
            case R.id.tv_right:
                intent = new Intent(this,NewCaseActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on first show and on each return to this screen, fetching the list with the progress
     * dialog up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showDialog();
        loadData();
    }
}
