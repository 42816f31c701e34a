/*
 * RecyclerView grid for choosing up to six photos. It shows each chosen picture with a delete
 * button and, while there is room, a trailing add tile. Clicks reach the OnPicClicked callback
 * with the adapter position: the add tile through onPicClicked, delete icons through
 * onDeleteClicked. The host changes the list and calls setData.
 */
package com.example.dell.nongdidi.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.dell.nongdidi.R;
import com.example.dell.nongdidi.common.bean.farmer.PicData;
import com.example.dell.nongdidi.util.GlideUtils;

import java.io.File;
import java.util.List;

public class PicAdapter extends RecyclerView.Adapter<PicAdapter.PicViewHolder> {
    private List<PicData> data;
    private Context mContext;
    /**
     * Optional; while it is null, taps on the add tile and on delete icons do nothing.
     */
    private OnPicClicked mOnPicClicked;

    public void setmOnPicClicked(OnPicClicked mOnPicClicked) {
        this.mOnPicClicked = mOnPicClicked;
    }

    public PicAdapter(Context context,List<PicData> data) {
        this.data=data;
        this.mContext = context;
    }

    @Override
    public PicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.i("onCreateViewHolder-----",parent.toString());
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_pic,parent,false);
        return new PicViewHolder(view);
    }




    @Override
    public int getItemCount() {
        // Six pictures fill the grid with no add tile; otherwise one extra slot holds the tile.
        // For example, 0 items give 1, 3 give 4, and 6 give 6.
        return data.size()==6?6:(data.size()==0?1:data.size()+1);
    }

    @Override
    public void onBindViewHolder(final PicViewHolder holder, int position) {
        Log.i("itemCount---",getItemCount()+"-----position---"+position);

        holder.position=position;
        // With six pictures, every slot is a picture loaded by Glide from its url, and the image's
        // click listener is cleared.
        if(data.size()==6){
            Glide.with(mContext).load(data.get(position).getPicUrl()).into(holder.ivPic);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivPic.setOnClickListener(null);
        }
        else if(position==getItemCount()-1){
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivPic.setImageResource(R.mipmap.ic_pic_add);
            holder.ivPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mOnPicClicked!=null){
                        mOnPicClicked.onPicClicked(position);
                    }
                }
            });
        }else {

            // Below six pictures, each picture path is read as a local file.
            File file=new File(data.get(position).getPicUrl());
            GlideUtils.loadlocalImage(mContext,file,holder.ivPic);
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivPic.setOnClickListener(null);
        }

        // Bound at every position, including the add tile, where the delete icon is hidden.
        holder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOnPicClicked!=null){
                    mOnPicClicked.onDeleteClicked(position);
                }
            }
        });
    }

    public List<PicData> getData() {
        return data;
    }

    public class PicViewHolder extends RecyclerView.ViewHolder{
        ImageView ivPic;
        ImageView ivDelete;
        int position;

        public PicViewHolder(View itemView) {
            super(itemView);
            ivPic=itemView.findViewById(R.id.iv_pic);
            ivDelete=itemView.findViewById(R.id.iv_delete);
        }
    }

    public void setData(List<PicData> list) {
        data=list;
        notifyDataSetChanged();
    }

    public interface OnPicClicked{
        public void onPicClicked(int position);
        public void onDeleteClicked(int position);
    }
}
