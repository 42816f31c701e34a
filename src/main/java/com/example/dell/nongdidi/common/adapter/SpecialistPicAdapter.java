/*
 * Shows a list of image addresses, one per item_specialist_detail row, each loaded into the row's
 * iv_specialist_detail view through GlideUtils.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class SpecialistPicAdapter extends BaseQuickAdapter<String>{

    public SpecialistPicAdapter(List<String> data) {
        super(R.layout.item_specialist_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        // mContext is the context held by BaseQuickAdapter, so no context has to be passed in.
        GlideUtils.loadImage(mContext, s, baseViewHolder.getView(R.id.iv_specialist_detail));
    }
}
