/*
 * Renders notices as rows showing a title and an add time in item_notice. The views are fetched
 * from the holder and set directly. No per-row clicks are registered, so taps depend on any
 * whole-item listener the host sets.
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.NoticeListEntity;

import java.util.List;

public class NoticeListAdapter extends BaseQuickAdapter<NoticeListEntity> {

    private Context context;

    public NoticeListAdapter(Context context, List<NoticeListEntity> data) {
        super(R.layout.item_notice, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, NoticeListEntity messageEntity) {
        TextView tvTitle = baseViewHolder.getView(R.id.tv_notice_title);
        TextView tvDate = baseViewHolder.getView(R.id.tv_notice_date);
        tvTitle.setText(messageEntity.getTitle());
        tvDate.setText(messageEntity.getAddtime());
    }


}
