/*
 * Reuses the request detail screen to submit a price quote instead of accepting. initView relabels
 * the title and button and reveals the price field, and submit checks the field and sends through
 * the parent's send.
 */
package com.example.dell.nongdidi.service.activity;

import android.view.View;

import com.example.dell.nongdidi.network.api.service.SetQuestionPriceApi;
import com.example.dell.nongdidi.util.TextUtils;

/**
 * 报价：同一需求详情，填写价格后提交（extra order_id）
 */
public class QuestionPriceActivity extends PushServiceDetailActivity {

    @Override
    protected void initView() {
        // super runs first so views are bound and orderId is read before relabeling; it also
        // starts loadData.
        super.initView();
        tvTitle.setText("报价");
        etPrice.setVisibility(View.VISIBLE);
        btnSubmit.setText("提交报价");
    }

    @Override
    void submit() {
        String price = etPrice.getText().toString().trim();
        // Trimming first means whitespace-only input counts as empty and is refused.
        if (TextUtils.isNull(price)) {
            showToast("请输入价格");
            return;
        }
        send(retrofit.create(SetQuestionPriceApi.class).setQuestionPrice(orderId, price, getLoginUserId()));
    }
}
