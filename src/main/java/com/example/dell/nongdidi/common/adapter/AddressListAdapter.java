/*
 * Binds address entries into item_address_list rows, showing name, phone and a location made by
 * joining address and addressinfo. The select icon is hidden unless the adapter was built for
 * publishing, and its selected state follows each entry's selected flag.
 */
package com.example.dell.nongdidi.common.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.AddressEntity;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressEntity>{
    /**
     * Set once in the constructor; decides whether rows show the select icon.
     */
    private boolean isFromPublish;


    public AddressListAdapter(boolean isFromPublish, List<AddressEntity> data) {
        super(R.layout.item_address_list, data);
        this.isFromPublish=isFromPublish;
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, AddressEntity addressEntity) {
        ImageView imageView=baseViewHolder.getView(R.id.iv_select);
        if(!isFromPublish){
            imageView.setVisibility(View.GONE);
        }
        baseViewHolder.setText(R.id.tv_address_name,addressEntity.getUsername());
        baseViewHolder.setText(R.id.tv_address_tel,addressEntity.getPhone());
        // The two parts are joined with no separator, so any spacing has to be inside one of them.
        baseViewHolder.setText(R.id.tv_address_loc,addressEntity.getAddress()+addressEntity.getAddressinfo());
        // Delete, edit and select taps go to the adapter's child-click listener along with the row
        // position.
        baseViewHolder.addOnClickListener(R.id.tv_address_delete);
        baseViewHolder.addOnClickListener(R.id.tv_address_edit);
        baseViewHolder.addOnClickListener(R.id.iv_select);
        imageView.setSelected(addressEntity.isSelected());
    }
}
