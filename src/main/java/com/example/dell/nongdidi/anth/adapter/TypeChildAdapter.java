/*
 * Binds each HomeTitle to an item_child_type row, showing its trimmed name and its selected flag
 * in a check box, and passes taps on the whole row to an optional listener as the holder's
 * position. With no listener set, taps do nothing.
 */
package com.example.dell.nongdidi.anth.adapter;

import android.view.View;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.HomeTitle;

import java.util.List;

public class TypeChildAdapter extends BaseQuickAdapter<HomeTitle> {


    public TypeChildAdapter(List<HomeTitle> data) {
        super(R.layout.item_child_type, data);
    }

    private OnItemClick mOnItemClick;

    public void setmOnItemClick(OnItemClick mOnItemClick) {
        this.mOnItemClick = mOnItemClick;
    }

    public interface OnItemClick{
        void onItemClicked(int position);
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, HomeTitle homeTitle) {

        baseViewHolder.setText(R.id.tv_type_title,homeTitle.getName().trim());

        CheckBox cb_type = baseViewHolder.getView(R.id.cb_type);
        // The box is set from the item on every bind, so a recycled row never keeps the previous
        // item's state; this adapter never changes the flag itself.
        cb_type.setChecked(homeTitle.isSelected());

        View ll_item_type = baseViewHolder.getView(R.id.ll_item_type);
        ll_item_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null){
                    // The position is read when the tap happens, not when the row is bound, so it
                    // matches the row's current place in the list.
                    mOnItemClick.onItemClicked(baseViewHolder.getPosition());
                }
            }
        });

    }
}
