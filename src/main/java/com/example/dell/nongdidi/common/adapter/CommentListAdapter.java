/*
 * Shows comments on a specialist. Each row gets the commenter's name, the comment text taken from
 * title, the time, and an avatar loaded from usersrc through GlideUtils.loadAvatar. No click
 * targets are registered, so rows only display data.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.CommentEntity;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class CommentListAdapter extends BaseQuickAdapter<CommentEntity>{
    public CommentListAdapter(List<CommentEntity> data) {
        super(R.layout.item_specialist_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CommentEntity commentEntity) {
        baseViewHolder.setText(R.id.tv_name,commentEntity.getUsername());
        baseViewHolder.setText(R.id.tv_comment,commentEntity.getTitle());
        baseViewHolder.setText(R.id.tv_date,commentEntity.getTime());
        GlideUtils.loadAvatar(mContext,commentEntity.getUsersrc(),baseViewHolder.getView(R.id.iv_portraint));
    }
}
