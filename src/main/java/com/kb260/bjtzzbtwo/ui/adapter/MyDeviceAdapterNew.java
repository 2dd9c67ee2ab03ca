/*
 * Lists the user's devices in a swipe-menu list. Each row is built in code with a 48 dp picture on
 * the left and the name and plate number stacked on the right. The picture loads through Glide,
 * with a placeholder shown until it arrives. The holder finds the image by id and the texts by
 * tag, and reports taps with its adapter position through the listener copied in at bind time.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.DeviceMe;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 我的设备列表：图片 + 设备名称、车牌号
 */
public class MyDeviceAdapterNew extends SwipeMenuAdapter<MyDeviceAdapterNew.DefaultViewHolder> {

    private List<DeviceMe> datas;
    public Context context;
    private OnItemClickListener mOnItemClickListener;

    public MyDeviceAdapterNew(List<DeviceMe> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // 布局用代码构建：左边图片，右边两行文字
        Context c = parent.getContext();
        // Density is used as a whole-number multiplier: at 3.0 the picture is 48 * 3 = 144 px
        // square and the row padding is 36 px by 24 px.
        int dp = (int) c.getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(c);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(12 * dp, 8 * dp, 12 * dp, 8 * dp);
        ImageView iv = new ImageView(c);
        iv.setId(android.R.id.icon);  // Glide keeps its request in the view tag
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(iv, new LinearLayout.LayoutParams(48 * dp, 48 * dp));
        LinearLayout texts = new LinearLayout(c);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(12 * dp, 0, 0, 0);
        // These tags must match the ones DefaultViewHolder searches for, or its text fields stay
        // null.
        for (String tag : new String[]{"devicename", "plateno"}) {
            TextView tv = new TextView(c);
            tv.setTag(tag);
            texts.addView(tv);
        }
        row.addView(texts);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        DeviceMe device = datas.get(position);
        holder.tvName.setText(device.getDevicename());
        holder.tvPlate.setText(device.getPlateno());
        // Loading into a recycled ImageView replaces any earlier Glide request on it, so fast
        // scrolling does not leave another device's picture in the row.
        Glide.with(context).load(device.getPhotourl()).placeholder(R.drawable.device_placeholder).into(holder.iv);
        // The listener is copied on each bind, so a listener set later takes effect only once the
        // row is bound again.
        holder.mOnItemClickListener = mOnItemClickListener;
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iv;
        TextView tvName, tvPlate;
        OnItemClickListener mOnItemClickListener;

        DefaultViewHolder(View itemView) {
            super(itemView);
            // Registered once per holder; the position is read at click time and is NO_POSITION
            // (-1) for an item that was just removed.
            itemView.setOnClickListener(this);
            iv = (ImageView) itemView.findViewById(android.R.id.icon);
            tvName = (TextView) itemView.findViewWithTag("devicename");
            tvPlate = (TextView) itemView.findViewWithTag("plateno");
        }

        @Override
        public void onClick(View view) {
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
