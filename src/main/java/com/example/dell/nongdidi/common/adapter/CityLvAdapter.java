/*
 * ListView adapter for a city list grouped by index key. Each row shows the city name, and the key
 * appears as a section header only on the first row of its group. Data starts as an empty list and
 * is replaced as a whole through setData.
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.CityItemBean;

import java.util.ArrayList;
import java.util.List;

public class CityLvAdapter extends BaseAdapter{
    /**
     * Starts empty, so getCount returns 0 until setData is called.
     */
    private List<CityItemBean> data=new ArrayList<>();
    private LayoutInflater inflater;
    public CityLvAdapter(Context context){
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DestinationViewHolder viewHolder;
        if(convertView==null){
            viewHolder=new DestinationViewHolder();
            convertView=inflater.inflate(R.layout.item_city,null);
            viewHolder.tvCountry=convertView.findViewById(R.id.tv_city);
            viewHolder.tvIndex=convertView.findViewById(R.id.tv_index);
            convertView.setTag(viewHolder);
        }
        else{
            viewHolder=(DestinationViewHolder)convertView.getTag();
        }
        String currentIndex=data.get(position).getKey();
        viewHolder.tvIndex.setText(currentIndex);
        viewHolder.tvCountry.setText(data.get(position).getName());
        // A header shows wherever the key differs from the previous row's key. For example, keys
        // A, A, B give visible, gone, visible. Each group gets a single header only if the list is
        // sorted by key.
        if(position==0){
            viewHolder.tvIndex.setVisibility(View.VISIBLE);
        }
        else{
            String lastIndex=data.get(position-1).getKey();
            if(currentIndex.equals(lastIndex)){
                viewHolder.tvIndex.setVisibility(View.GONE);
            }
            else{
                viewHolder.tvIndex.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    public void setData(List<CityItemBean> list) {
        // Keeps the caller's list reference itself, then redraws every row.
        data=list;
        notifyDataSetChanged();
    }

    class DestinationViewHolder{
        TextView tvIndex;
        TextView tvCountry;
    }
}
