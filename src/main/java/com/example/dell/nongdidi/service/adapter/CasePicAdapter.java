/*
 * Shows one image per string in a case row's nested grid, passing each string with the adapter's
 * context to GlideUtils for the iv_pic view of item_pic.
 */
package com.example.dell.nongdidi.service.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.util.GlideUtils;

import java.util.List;

/**
 * description：每个案列中图片的适配器
 */
public class CasePicAdapter extends BaseQuickAdapter<String> {
    public CasePicAdapter(List<String> data) {
        super(R.layout.item_pic, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String data) {
        ImageView ivPic = helper.getView(R.id.iv_pic);
        GlideUtils.loadImage(mContext,data,ivPic);
    }
}
