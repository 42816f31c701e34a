/*
 * Lists UnitEntity items in item_unit_list rows; convert writes only each unit's name into
 * tv_unit, so other fields the entity holds are not shown.
 */
package com.example.dell.nongdidi.common.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.bean.common.UnitEntity;

import java.util.List;

public class UnitAdapter extends BaseQuickAdapter<UnitEntity> {

    public UnitAdapter(List<UnitEntity> data) {
        super(R.layout.item_unit_list, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, UnitEntity unitEntity) {
        baseViewHolder.setText(R.id.tv_unit, unitEntity.getName());
    }
}
