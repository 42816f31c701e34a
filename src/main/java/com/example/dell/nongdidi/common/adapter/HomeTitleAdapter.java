/*
 * Draws the home screen's title tabs. Each HomeTitle becomes a text label whose selected state
 * follows the entry's flag, so selector styling marks the active tab, and taps go to the
 * child-click listener.
 */
package com.example.dell.nongdidi.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.HomeTitle;

import java.util.List;

public class HomeTitleAdapter extends BaseQuickAdapter<HomeTitle> {

    public HomeTitleAdapter(List<HomeTitle> data) {
        super(R.layout.item_home_title, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, HomeTitle homeTitle) {
        TextView tv=baseViewHolder.getView(R.id.tv_home_title);
        // The highlight moves only when the entries' flags change and the rows are bound again.
        tv.setSelected(homeTitle.isSelected());
        tv.setText(homeTitle.getName());
        baseViewHolder.addOnClickListener(R.id.tv_home_title);
    }
}
