/*
 * Binds each case record into an item_case row with its title, content and a "服务价格:…元" price line.
 * A nested three-column image grid is built from the record's comma-separated image string. The
 * canEdit flag is fixed at construction and decides whether the delete area shows. Taps on the
 * delete text reach the base adapter's child-click listener.
 */
package com.example.dell.nongdidi.service.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.CaseEntity;
import com.example.dell.nongdidi.util.TextUtils;
import com.example.dell.nongdidi.view.SpaceItemDecoration;

import java.util.Arrays;
import java.util.List;

public class CaseListAdapter extends BaseQuickAdapter<CaseEntity> {
    private boolean canEdit;

    public CaseListAdapter(List<CaseEntity> list, boolean canEdit) {
        super(R.layout.item_case, list);
        this.canEdit = canEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, CaseEntity data) {
        //根据设置是否能编辑判断是否能删除
        if(!canEdit){
            helper.getView(R.id.ll_delete).setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_caselist_title,data.getTitle());
        helper.setText(R.id.tv_caselist_content,data.getContent());
        helper.setText(R.id.tv_caselist_price,"服务价格:"+data.getPrice()+"元");
        helper.addOnClickListener(R.id.tv_caselist_delete);

        RecyclerView rvPicList = helper.getView(R.id.rv_case_list);
        String[] all = data.getImgs().split(",");
        if(TextUtils.isNull(data.getImgs())){
            rvPicList.setVisibility(View.GONE);
        }else{
            rvPicList.setVisibility(View.VISIBLE);
            // Each comma-separated piece becomes one grid cell, so "a.jpg,b.jpg" fills two of the
            // three columns in one row.
            List<String> picList = Arrays.asList(all);
            CasePicAdapter adapter = new CasePicAdapter(picList);
            rvPicList.setLayoutManager(new GridLayoutManager(mContext,3));
            // Rows are recycled, so without this check each rebind would stack another 10-unit
            // spacing decoration onto the same grid.
            if (rvPicList.getItemDecorationCount() == 0) {
                rvPicList.addItemDecoration(new SpaceItemDecoration(10));
            }
            rvPicList.setAdapter(adapter);
        }

    }
}
