/*
 * Shows a list of photo wall images in a RecyclerView, one image view per item, with each image
 * loaded by Glide from the item's URL.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.Photowall;

import java.util.List;

/**
 * 照片墙适配器
 */

public class MePhotoWallAdapter extends RecyclerView.Adapter<MePhotoWallAdapter.VH> {

    /**
     * Kept by reference, not copied; a null list is shown as zero items.
     */
    private List<Photowall> imgList;

    private final Context mContext;
    private final LayoutInflater mLayoutInflater;


    public MePhotoWallAdapter(Context context,List<Photowall> imgList) {
        this.mContext = context;
        // Inflater is built once from the constructor's context and reused for every row.
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.imgList=imgList;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {

        return new VH(mLayoutInflater.inflate(R.layout.item_photowall,parent,false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

        // Glide takes the bound holder's view as target, so a recycled row's earlier load is
        // replaced by this one.
        Glide.with(mContext)
                .load(imgList.get(position).getImgurl())
                .into(holder.iv);
    }

    @Override
    public int getItemCount() {
        return imgList == null ? 0 : imgList.size();
    }

    public static class VH extends RecyclerView.ViewHolder{

        ImageView iv;

        public VH(View itemView) {
            super(itemView);
            iv= (ImageView) itemView.findViewById(R.id.photowall_item_img);
        }
    }

}
