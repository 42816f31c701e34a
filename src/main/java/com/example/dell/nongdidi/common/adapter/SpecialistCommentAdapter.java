/*
 * Binds a list of SpecialistComment items to rows inflated from item_specialist_comment. convert
 * writes nothing into the row, so each row shows the layout as inflated.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.SpecialistComment;

import java.util.List;

public class SpecialistCommentAdapter extends BaseQuickAdapter<SpecialistComment>{

    public SpecialistCommentAdapter(List<SpecialistComment> data) {
        super(R.layout.item_specialist_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SpecialistComment specialistComment) {

    }
}
