/*
 * Shows submitted service proposals as a stack of swipeable cards in a full-screen dialog.
 * onCreateView builds one list that the ServiceOrderAdapter and the RenRenCallback both hold, and
 * setData refills that same list in place. Tapping a card opens PushServiceDetailActivity with its
 * id. Tapping the card's order button dismisses the dialog and passes the id to the
 * OnFragmentViewClick listener, so the host decides what happens next.
 */
package com.example.dell.nongdidi.common.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.service.ServiceDetailDataEntity;
import com.example.dell.nongdidi.common.adapter.ServiceOrderAdapter;
import com.example.dell.nongdidi.service.activity.PushServiceDetailActivity;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.mcxtzhang.layoutmanager.swipecard.RenRenCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 应邀: 出现服务方案提交时进行提示
 */

public class DealOrderTipFragment extends DialogFragment {
    Unbinder unbinder;

    @BindView(R.id.rv_deal_order)
    RecyclerView rvDealOrder;

    private ServiceOrderAdapter adapter;
    /**
     * Null until onCreateView. After that the same instance is shared with the adapter and the
     * swipe callback, so it is only cleared and refilled, never replaced.
     */
    private List<ServiceDetailDataEntity> data;

    private final String TAG = "DealOrderTipFragment";
    private OnFragmentViewClick mOnFragmentViewClick;

    /**
     * Set this before the order button is tapped; with no listener the tap does nothing and the
     * dialog stays open.
     */
    public void setmOnFragmentViewClick(OnFragmentViewClick mOnFragmentViewClick) {
        this.mOnFragmentViewClick = mOnFragmentViewClick;
    }

    /**
     * Needs rvDealOrder bound, so it is called from onCreateView only after ButterKnife.bind.
     */
    private void initData() {
        //跳转到方案详情
        rvDealOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PushServiceDetailActivity.class);
                // Reads the fragment's list by position, which is the same list the adapter shows.
                intent.putExtra("order_id", data.get(position).getId());
                getActivity().startActivity(intent);
            }
        });

        //跳转到订单提交
        rvDealOrder.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Child clicks arrive only for views registered with addOnClickListener, here
                // iv_get_order in ServiceOrderAdapter.
                ServiceDetailDataEntity serviceDetailDataEntity = (ServiceDetailDataEntity) baseQuickAdapter.getData().get(position);
                String orderStr = serviceDetailDataEntity.getId();
                //外部实现跳转
                if(mOnFragmentViewClick!=null){
                    // Dismisses first, so the dialog is already being removed when the host acts
                    // on the order id.
                    dismiss();
                    mOnFragmentViewClick.onMakeOrderClicked(orderStr);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.fragment_full_screen);
        Log.i(TAG, "onCreate----");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.i(TAG, "onCreateView---");
        View view = inflater.inflate(R.layout.fragment_dealorder_tip, container);
        unbinder = ButterKnife.bind(this, view);
        // Created before the adapter and the callback so both receive this exact list.
        data = new ArrayList<>();
        adapter = new ServiceOrderAdapter(getContext(), data);
        rvDealOrder.setLayoutManager(new OverLayCardLayoutManager());
        rvDealOrder.setAdapter(adapter);
        CardConfig.initConfig(getContext());
        ItemTouchHelper.Callback callback = new RenRenCallback(rvDealOrder, adapter, data);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvDealOrder);
        //初始化数据
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public List<ServiceDetailDataEntity> getData() {
        return data;
    }

    /**
     * Takes effect only after onCreateView; before that both the list and the adapter are null and
     * the call just logs. Items are copied into the shared list, so passing the list from
     * getData() clears it first and leaves it empty.
     */
    public void setData(List<ServiceDetailDataEntity> data) {
        if(DealOrderTipFragment.this.data!=null){
            DealOrderTipFragment.this.data.clear();
            DealOrderTipFragment.this.data.addAll(data);
        }
        if(adapter!=null) {
            // Hands the same list back so the adapter refreshes its rows.
            adapter.setNewData(DealOrderTipFragment.this.data);
        }
        Log.i(TAG, "setData---");
    }

    /**
     * Lets the host handle the order button; it receives the id of the card that was tapped.
     */
    public interface OnFragmentViewClick {
        void onMakeOrderClicked(String orderId);
    }
}
