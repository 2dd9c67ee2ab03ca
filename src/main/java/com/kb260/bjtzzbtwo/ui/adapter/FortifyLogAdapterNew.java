/*
 * Shows arm and disarm records in a swipe-menu list. onCreateContentView builds each row in code
 * as a vertical stack of four text views, each marked with a tag. onCompatCreateViewHolder wraps
 * that view in a holder that finds the text views again by those tags. A tap reports the holder's
 * current adapter position to the listener.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.bean.FortifyLog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 设防记录列表：类型、时间、地址、经纬度各占一行
 */
public class FortifyLogAdapterNew extends SwipeMenuAdapter<FortifyLogAdapterNew.DefaultViewHolder> {

    /**
     * The order sets both the vertical order of the text views and the tags the holder looks up:
     * type, time, address, then coordinates.
     */
    private static final String[] TAGS = {"type", "addtime", "address", "location"};

    private List<FortifyLog> datas;
    public Context context;
    private OnItemClickListener mOnItemClickListener;

    public FortifyLogAdapterNew(List<FortifyLog> datas, Context context) {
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
        // 布局用代码构建：竖直排列的四个TextView
        LinearLayout ll = new LinearLayout(parent.getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        // Converts 12 dp to pixels: at density 2.0, pad is 24 px left and right and 12 px top and
        // bottom.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        ll.setPadding(pad, pad / 2, pad, pad / 2);
        for (String tag : TAGS) {
            TextView tv = new TextView(parent.getContext());
            tv.setTag(tag);
            ll.addView(tv);
        }
        ll.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return ll;
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        FortifyLog log = datas.get(position);
        // Any type other than "0", null included, is shown as disarmed.
        holder.tvType.setText("0".equals(log.getType()) ? "设防" : "撤防");  // 与 cardefence 的 type 一致
        holder.tvTime.setText(log.getAddtime());
        holder.tvAddress.setText(log.getAddress());
        // Joins longitude then latitude with a comma; for example 116.4 and 39.9 give
        // "116.4,39.9".
        holder.tvLocation.setText(log.getLongitude() + "," + log.getLatitude());
        // A new listener is set on each bind and reads the position at click time, so recycled
        // rows report their current item.
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(holder.getAdapterPosition());
        });
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder {
        TextView tvType, tvTime, tvAddress, tvLocation;

        DefaultViewHolder(View itemView) {
            super(itemView);
            // itemView可能是侧滑菜单包着的内容，按tag查找
            tvType = (TextView) itemView.findViewWithTag(TAGS[0]);
            tvTime = (TextView) itemView.findViewWithTag(TAGS[1]);
            tvAddress = (TextView) itemView.findViewWithTag(TAGS[2]);
            tvLocation = (TextView) itemView.findViewWithTag(TAGS[3]);
        }
    }
}
