/*
 * Shows photo-wall images as a grid of square cells that support drag selection, each cell a
 * FrameLayout built in code with the image under a tinted tick overlay. Which indexes are selected
 * is kept by the DragSelectRecyclerViewAdapter base class; onBindViewHolder only reads it through
 * isIndexSelected and shows or hides the overlay, so a selection change appears once the cell is
 * rebound. Taps and long presses are passed to the ClickListener with the cell's adapter position.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.dragselectrecyclerview.DragSelectRecyclerViewAdapter;
import com.bumptech.glide.Glide;
import com.kb260.bjtzzbtwo.bean.Photowall;

import java.util.List;

/**
 * 照片墙编辑：方形图片格子，选中的格子盖一层带勾的半透明蒙版
 */
public class PhotoWallAdapter extends DragSelectRecyclerViewAdapter<PhotoWallAdapter.VH> {

    /**
     * Receives taps and long presses on a cell, each with the adapter position of that cell.
     */
    public interface ClickListener {
        void onClick(int index);

        void onLongClick(int index);
    }

    private final Context mContext;
    private List<Photowall> imgList;
    private final ClickListener mCallback;

    public PhotoWallAdapter(Context context, List<Photowall> imgList, ClickListener callback) {
        this.mContext = context;
        this.imgList = imgList;
        this.mCallback = callback;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // 格子用代码构建，高度等于宽度
        FrameLayout cell = new FrameLayout(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Passing the width spec as the height spec makes every cell as tall as it is
                // wide, so the grid stays square for any column width.
                super.onMeasure(widthMeasureSpec, widthMeasureSpec);
            }
        };
        // Two density-independent pixels turned into pixels and truncated by the cast: density 3.0
        // gives 6 px, density 1.5 gives 3 px.
        int pad = (int) (2 * parent.getResources().getDisplayMetrics().density);
        cell.setPadding(pad, pad, pad, pad);
        // The WRAP_CONTENT height is never used as given, because onMeasure above measures the
        // height with the width spec.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView iv = new ImageView(parent.getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(iv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView mark = new TextView(parent.getContext());
        mark.setText("✓");
        mark.setTextSize(28);
        mark.setTextColor(Color.WHITE);
        mark.setGravity(Gravity.CENTER);
        // The alpha byte 0x80 leaves the overlay about half transparent, so the photo stays
        // visible beneath the tick.
        mark.setBackgroundColor(0x803F51B5);
        cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new VH(cell, iv, mark);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Loading into a recycled ImageView through Glide replaces the request left there by the
        // previous position, so a cell does not show an older image.
        Glide.with(mContext)
                .load(imgList.get(position).getImgurl())
                .into(holder.iv);
        boolean selected = isIndexSelected(position);
        // The overlay is set on every bind in both directions, as a recycled cell may still show
        // the tick of its last position; GONE takes it out of layout.
        holder.itemView.setSelected(selected);
        holder.mark.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; onBindViewHolder still reads imgList directly.
        return imgList == null ? 0 : imgList.size();
    }

    class VH extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView iv;
        TextView mark;

        VH(View itemView, ImageView iv, TextView mark) {
            super(itemView);
            this.iv = iv;
            this.mark = mark;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mCallback != null) mCallback.onClick(getAdapterPosition());
        }

        @Override
        public boolean onLongClick(View v) {
            if (mCallback != null) mCallback.onLongClick(getAdapterPosition());
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }
}
