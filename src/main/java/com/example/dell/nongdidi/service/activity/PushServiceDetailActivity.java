/*
 * Shows one service request fetched by "order_id" and lets the provider accept it. initView reads
 * the id, sets up a horizontal picture strip and calls loadData, which fills the text views
 * through setData on code 1. The submit button calls submit, which builds the request, and send,
 * which runs it, toasts the server message and closes the screen on code 1. Subclasses reuse the
 * layout and send by overriding initView and submit, so orderId and the view fields are
 * package-visible.
 */
package com.example.dell.nongdidi.service.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.base.activity.BaseActivity;
import com.example.dell.nongdidi.base.net.BaseEntity;
import com.example.dell.nongdidi.bean.service.ServiceDetailDataEntity;
import com.example.dell.nongdidi.bean.service.ServiceDetailEntity;
import com.example.dell.nongdidi.network.api.service.MakeOrderApi;
import com.example.dell.nongdidi.network.api.service.QuestionDetailApi;
import com.example.dell.nongdidi.service.adapter.OrderPicAdapter;
import com.example.dell.nongdidi.util.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 推送的服务需求详情，可接单（extra order_id）
 */
public class PushServiceDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_service_user)
    TextView tvUser;
    @BindView(R.id.tv_service_title)
    TextView tvServiceTitle;
    @BindView(R.id.tv_service_price)
    TextView tvPrice;
    @BindView(R.id.tv_service_isindoor)
    TextView tvIsindoor;
    @BindView(R.id.tv_service_address)
    TextView tvAddress;
    @BindView(R.id.tv_service_desc)
    TextView tvDesc;
    @BindView(R.id.rv_service_pic)
    RecyclerView rvPic;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Set from the intent in initView; null if the extra is absent, and sent by both loadData and
     * submit.
     */
    String orderId;
    private OrderPicAdapter picAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_service_detail;
    }

    @Override
    protected void initView() {
        tvTitle.setText("服务详情");
        btnSubmit.setText("接单");
        // Must be read before loadData below, which sends it.
        orderId = getIntent().getStringExtra("order_id");
        picAdapter = new OrderPicAdapter(this, new ArrayList<String>());
        // A horizontal layout shows the pictures as one sideways-scrolling row.
        rvPic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvPic.setAdapter(picAdapter);
        loadData();
    }

    private void loadData() {
        showDialog();
        QuestionDetailApi api = retrofit.create(QuestionDetailApi.class);
        api.getQuestionDetail(orderId, getLoginUserId()).enqueue(new Callback<ServiceDetailEntity>() {
            @Override
            public void onResponse(Call<ServiceDetailEntity> call, Response<ServiceDetailEntity> response) {
                dismissDialog();
                ServiceDetailEntity body = response.body();
                // A null body is sent to onFailure so HTTP errors and call failures give the same
                // toast.
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (body.getCode() == 1) {
                    setData(body.getDate());
                } else {
                    showToast(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<ServiceDetailEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }

    /**
     * Called only on code 1; the payload passed in is expected to be non-null.
     */
    private void setData(ServiceDetailDataEntity date) {
        tvUser.setText(date.getUsername());
        tvServiceTitle.setText("名称：" + date.getTitle());
        tvPrice.setText("价格：" + date.getPrices());
        // Only the string "1" shows "yes"; any other value, null included, shows "no".
        tvIsindoor.setText("1".equals(date.getServe()) ? "上门服务：是" : "上门服务：否");
        tvAddress.setText("服务地址：" + date.getSite());
        // An empty or null description leaves the view blank instead of a bare label.
        tvDesc.setText(TextUtils.isNull(date.getCartdata()) ? "" : "描述：" + date.getCartdata());
        if (!TextUtils.isNull(date.getImgsrc())) {
            // Example: "a.jpg,b.jpg" shows two pictures; an empty imgsrc keeps the initial empty
            // list.
            picAdapter.setNewData(Arrays.asList(date.getImgsrc().split(",")));
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                popThisOne();
                break;
            case R.id.btn_submit:
                submit();
                break;
        }
    }

    /**
     * 接单
     */
    void submit() {
        // Accepting sends orderId and the login user id; the reply is handled by send.
        send(retrofit.create(MakeOrderApi.class).makeOrder(orderId, getLoginUserId()));
    }

    /**
     * Shared with subclasses: every Call<BaseEntity> goes through the same dialog, toast and
     * close-on-success handling.
     */
    void send(Call<BaseEntity> call) {
        showDialog();
        call.enqueue(new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                dismissDialog();
                BaseEntity body = response.body();
                if (body == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // The server message is toasted before the code is checked, so it shows on both
                // success and rejection.
                showToast(body.getMsg());
                if (body.getCode() == 1) {
                    // The screen closes only on code 1, so after a rejection the user stays here
                    // and can retry.
                    popThisOne();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                dismissDialog();
                showToast("联网失败，请重试");
            }
        });
    }
}
