/*
 * Renders each TradeEntity as a transaction row: a serial-number line tagged with its status, the
 * add time, and the content text shown in the price view.
 */
package com.example.dell.nongdidi.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.TradeEntity;

import java.util.List;

public class TradeListAdapter extends BaseQuickAdapter<TradeEntity> {

    public TradeListAdapter(List<TradeEntity> data) {
        super(R.layout.item_trade, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TradeEntity tradeEntity) {
        TextView tvOrderNum = baseViewHolder.getView(R.id.tv_ordernum);
        TextView tvDate = baseViewHolder.getView(R.id.tv_order_date);
        TextView tvPrice = baseViewHolder.getView(R.id.tv_order_price);
        String str;
        // Type 0 is tagged withdrawal succeeded, 1 order trade, and every other value, for example
        // 2, withdrawal in progress; only the suffix differs.
        if(tradeEntity.getType()==0){
            str = "交易流水号：" + tradeEntity.getOrderid() + "(提现成功)";
        } else if (tradeEntity.getType()==1) {
            str = "交易流水号：" + tradeEntity.getOrderid() + "(订单交易)";
        } else {
            str = "交易流水号：" + tradeEntity.getOrderid() + "(提现中)";
        }
        tvOrderNum.setText(str);
        tvDate.setText(tradeEntity.getAddtime());
        // The price view shows the content field as is.
        tvPrice.setText(tradeEntity.getContent());
    }
}
