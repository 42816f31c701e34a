/*
 * Loads the notice list once when the fragment's views are set up and shows it in a divided
 * vertical list. Tapping a row opens WebViewActivity on the notice detail page for that row's id
 * and the logged-in user. A loading dialog is shown for the request and closed in both callback
 * paths.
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
import com.example.dell.nongdidi.bean.common.MessgeListEntity;
import com.example.dell.nongdidi.common.activity.WebViewActivity;
import com.example.dell.nongdidi.common.adapter.NoticeListAdapter;
import com.example.dell.nongdidi.common.bean.farmer.NoticeListEntity;
import com.example.dell.nongdidi.network.Url;
import com.example.dell.nongdidi.network.api.home.NoticeListApi;
import com.example.dell.nongdidi.view.AdvanceDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 公告列表
 */
public class NoticeListFragment extends BaseFragment {

    @BindView(R.id.rv_notice)
    RecyclerView rvNotice;
    private NoticeListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    protected void initViews(View view) {
        // Starts empty; rows appear only once loadData's success branch replaces the data.
        adapter = new NoticeListAdapter(getContext(), new ArrayList<NoticeListEntity>());
        rvNotice.setLayoutManager(new LinearLayoutManager(getContext()));
        rvNotice.addItemDecoration(new AdvanceDecoration(getContext(), LinearLayoutManager.VERTICAL));
        rvNotice.setAdapter(adapter);
        rvNotice.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("web_title", "公告详情");
                // The URL is Url.MESSAGE_DETAIL followed by the query text, so id 12 and user 5
                // give MESSAGE_DETAIL + "id=12&userid=5".
                intent.putExtra("banner_url", Url.MESSAGE_DETAIL + "id=" + adapter.getItem(position).getId()
                        + "&userid=" + getLoginUserId());
                startActivity(intent);
            }
        });
        // Runs once per view setup, so the list is not reloaded when the fragment only resumes.
        loadData();
    }

    private void loadData() {
        showDialog();
        retrofit.create(NoticeListApi.class).getNoticeList().enqueue(new Callback<MessgeListEntity>() {
            @Override
            public void onResponse(Call<MessgeListEntity> call, Response<MessgeListEntity> response) {
                // Closed before the body is checked, so the dialog goes away on every response
                // path.
                dismissDialog();
                MessgeListEntity body = response.body();
                if (body == null) {
                    // A missing body, for example on an HTTP error, goes to onFailure, which also
                    // closes the dialog and shows the retry toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Code 1 means success, and the returned list replaces the adapter's rows; any
                // other code shows the server message and keeps the old rows.
                if (body.getCode() == 1) {
                    adapter.setNewData(body.getDate());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<MessgeListEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }
}
