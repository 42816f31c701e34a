/*
 * Shows a question's pictures from url strings, loaded through GlideUtils into item_pic_question.
 * Each cell's delete icon is registered with the child-click listener, which receives the position
 * so the host can remove that url.
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

public class QuestionPicAdapter extends BaseQuickAdapter<String> {

    private Context context;

    public QuestionPicAdapter(Context context, List<String> data) {
        super(R.layout.item_pic_question, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String picUrl) {
        ImageView ivPic = baseViewHolder.getView(R.id.iv_pic);
        GlideUtils.loadImage(context, picUrl, ivPic);
        baseViewHolder.addOnClickListener(R.id.iv_delete);
    }

}
