/*
 * Reuses the Alipay payment editing screen for a bank card, and changes only what initView shows.
 */
package com.example.dell.nongdidi.common.activity;

import com.example.dell.nongdidi.bean.common.PaymentEntity;

/**
 * 编辑银行卡收款信息：与支付宝相同的保存，结果带回 alipay_name、alipay_account、bank_id
 */
public class SetBankCardActivity extends SetAlipayActivity {

    @Override
    protected void initView() {
        // The cast expects bank_info to hold a PaymentEntity; a missing extra passes null on to
        // showPayment.
        showPayment("银行卡", (PaymentEntity) getIntent().getSerializableExtra("bank_info"));
    }
}
