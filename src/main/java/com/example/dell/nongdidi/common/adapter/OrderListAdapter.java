/*
 * Multi-layout order list in which each Demand picks its layout by item type: 0 for a demand row
 * with the poster's details, 1 for a quote row. The orderType passed in only changes which fields
 * a type-0 row shows.
 */
package com.example.dell.nongdidi.common.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.Demand;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class OrderListAdapter extends BaseMultiItemQuickAdapter<Demand>{

    /**
     * These are orderType values, separate from the item types 0 and 1 registered in the
     * constructor.
     */
    public static final int TYPE_SERVICE=1;
    public static final int TYPE_GOODS=2;
    public int orderType;

    public OrderListAdapter(List<Demand> data,int orderType) {
        super(data);
        this.orderType=orderType;


        addItemType(0,R.layout.item_demand_lsit);
        addItemType(1,R.layout.item_order_unchoose_server);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Demand demand) {
        // Type-0 rows for goods show name and price, while other order types show title, menu name
        // and total price. Any non-zero item type falls into the quote branch.
        if(demand.getItemType()==0){
            if(orderType==TYPE_GOODS){
                baseViewHolder.setText(R.id.tv_question_title,demand.getName());
                baseViewHolder.setText(R.id.tv_question_price,"￥"+demand.getPrice());
            }else {
                baseViewHolder.setText(R.id.tv_question_title,demand.getTitle());
                baseViewHolder.setText(R.id.tv_specialist_type,demand.getMenuname());
                baseViewHolder.setText(R.id.tv_question_price,"￥"+demand.getTotalprice());
            }
            baseViewHolder.setText(R.id.tv_username,demand.getUsername());
            ImageView ivPortraint=baseViewHolder.getView(R.id.iv_question_portraint);
            GlideUtils.loadAvatar(mContext,demand.getUsersrc(),ivPortraint);
            // Credit is shown after a fixed label. The avatar and the chat icon are click targets
            // reported through the child-click listener.
            baseViewHolder.setText(R.id.tv_credit,"信用值："+demand.getCredit());
            baseViewHolder.setText(R.id.tv_order_date,demand.getTime());

            baseViewHolder.addOnClickListener(R.id.iv_question_portraint);
            baseViewHolder.addOnClickListener(R.id.iv_chat);
        }else {
            baseViewHolder.setText(R.id.tv_content,demand.getTitle());
            baseViewHolder.setText(R.id.tv_price,"报价："+demand.getPrices());
        }

    }
}
