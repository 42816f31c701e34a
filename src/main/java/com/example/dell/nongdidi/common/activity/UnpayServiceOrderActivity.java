package com.example.dell.nongdidi.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.bean.common.ServerEntity;
import com.example.dell.nongdidi.bean.service.ServiceOrderEntity;
import com.example.dell.nongdidi.common.adapter.ServerListAdapter;
import com.example.dell.nongdidi.network.api.common.ServiceOrderDetailApi;
import com.example.dell.nongdidi.service.adapter.OrderPicAdapter;
import com.example.dell.nongdidi.util.ActivityManagerUtil;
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

/**
 * 未付款服务订单
 */
public class UnpayServiceOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_service_title)
    TextView tvServiceTitle;
    @BindView(R.id.tv_service_price)
    TextView tvPrice;
    @BindView(R.id.tv_service_count)
    TextView tvCount;
    @BindView(R.id.tv_service_isindoor)
    TextView tvIsindoor;
    @BindView(R.id.tv_service_address)
    TextView tvAddress;
    @BindView(R.id.tv_service_desc)
    TextView tvDesc;
    @BindView(R.id.rv_goods_pic)
    RecyclerView rvPic;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    /**
     * Backs the horizontal strip of order pictures, filled from the comma-separated image string
     * in setData.
     */
    private OrderPicAdapter picAdapter;
    /**
     * Holds the providers for this order; its positions index both the row-tap bundle and the chat
     * target.
     */
    private ServerListAdapter adapter;
    /**
     * Read once from the intent in initView; used for the detail request and forwarded on row
     * taps.
     */
    private String orderId;
    private String price;
    /**
     * Set in setData from the response's order id, so it is only filled after a successful load.
     */
    private String orderNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unpay_service_order;
    }

    @Override
    protected void initView() {
        tvTitle.setText("服务详情");

        // Passed to serviceDetail as is, even if the extra is absent and this is null.
        orderId=getIntent().getStringExtra("order_id");

        picAdapter=new OrderPicAdapter(this,new ArrayList<String>());
        rvPic.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL,false));
        rvPic.setAdapter(picAdapter);

        adapter=new ServerListAdapter(new ArrayList<ServerEntity>());
        // Turned off so this list does not take part in nested scrolling with its parent.
        rvOrder.setNestedScrollingEnabled(false);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.addItemDecoration(new AdvanceDecoration(this,
                LinearLayoutManager.VERTICAL));
        rvOrder.setAdapter(adapter);

        // The listener's own adapter parameter shadows the field, which is why the field is
        // reached through UnpayServiceOrderActivity.this. The target screen gets the tapped
        // provider's id and total price, this order's id and number, and two true flags, all
        // inside one bundle under "bundle_extra".
        rvOrder.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, final int position) {
                Intent intent=new Intent(UnpayServiceOrderActivity.this,ServiceInfoActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("server_id", UnpayServiceOrderActivity.this.adapter.getData().get(position).getId());
                bundle.putBoolean("is_compare",true);
                bundle.putString("order_price", UnpayServiceOrderActivity.this.adapter.getData().get(position).getTotalprice());
                bundle.putString("order_id", UnpayServiceOrderActivity.this.orderId);
                bundle.putString("order_num",UnpayServiceOrderActivity.this.orderNum);
                bundle.putBoolean("is_from_unpay",true);
                intent.putExtra("bundle_extra",bundle);
                startActivity(intent);
            }
        });

        // Only the chat icon inside a row reacts; taps on other child views fall through to
        // default.
        rvOrder.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.iv_chat:
                        chat(position);
                        break;
                    default:
                        break;
                }
            }
        });

        loadData();
    }

    /**
     * 跳转到聊天
     * @param position
     */
    private void chat(int position){
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                .appendQueryParameter("targetId", this.adapter.getData().get(position).getId())
                .appendQueryParameter("title", this.adapter.getData().get(position).getUsername()).build();
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * 网络请求
     */
    private void loadData(){
        // Shown at the start of each load; both callbacks dismiss it.
        showDialog();
        ServiceOrderDetailApi api=retrofit.create(ServiceOrderDetailApi.class);
        Call<ServiceOrderEntity> call=api.serviceDetail(orderId);
        call.enqueue(new Callback<ServiceOrderEntity>() {
            @Override
            public void onResponse(Call<ServiceOrderEntity> call, Response<ServiceOrderEntity> response) {
                dismissDialog();
                ServiceOrderEntity entity=response.body();
                // A null body, e.g. from a non-2xx response, is treated as a network failure and
                // gets the retry toast.
                if (entity == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Any other code leaves the screen unfilled without a message.
                if (entity.getCode()==1){
                    setData(entity.getDate());
                }
            }

            @Override
            public void onFailure(Call<ServiceOrderEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试！");
            }
        });
    }

    /**
     * 设置数据
     * @param date
     */
    private void setData(ServiceOrderEntity.ServiceDataEntity date){
        tvServiceTitle.setText("名称："+date.getTitle());
        tvPrice.setText("价格："+date.getPrices());
        tvCount.setText("采购数量："+date.getCount());
        // Only the string "1" counts as an on-site service; any other value shows "no".
        if (date.getServe().equals("1")){
            tvIsindoor.setText("上门服务：是");
        }else {
            tvIsindoor.setText("上门服务：否");
        }
        tvAddress.setText("服务地址："+date.getSite());
        // An empty description hides its row instead of showing a bare label.
        if (TextUtils.isNull(date.getCartdata())){
            tvDesc.setVisibility(View.GONE);
        }else {
            tvDesc.setText("描述："+date.getCartdata());
        }
        // The images come as one comma-separated string: "a.jpg,b.jpg" splits into two URLs. When
        // it is empty, the strip keeps its previous contents, which are empty on the first load.
        String picStr=date.getImgsrc();
        if (!TextUtils.isNull(picStr)){
            String[] picStrs=picStr.split(",");
            // Arrays.asList gives a fixed-size list backed by the split array.
            List<String> urls= Arrays.asList(picStrs);
            picAdapter.setNewData(urls);
        }
        // The provider list is replaced on each load, not merged.
        adapter.setNewData(date.getServer());
        this.price=date.getTotalprice();
        // Stored here so later row taps can forward the order number.
        this.orderNum=date.getOrderid();
    }

    /**
     * The handler is bound to two ids, but only the back button has a case; other ids reach
     * default.
     */
    @OnClick({R.id.iv_back,R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                popThis();
                break;
            default:
                break;
        }
    }

    /**
     * 移除
     */
    private void popThis(){
        // The activity is removed from ActivityManagerUtil's tracking before finish() closes it.
        ActivityManagerUtil.getInstance().popOneActivity(this);
        finish();
    }
}
