/*
 * Shows Message items in a swipe-menu RecyclerView, each row being the platform two-line list item
 * with the content above and the add time below. The swipe library first asks onCreateContentView
 * for the bare row, then hands the row it built to onCompatCreateViewHolder, where the holder
 * finds both text views. The click listener set on the adapter is copied into each holder in
 * onBindViewHolder, so a listener set later reaches a row only after that row is bound again.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.bean.Message;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 消息列表：内容 + 时间，未读消息内容加粗
 */
public class MyMessageAdapterNew extends SwipeMenuAdapter<MyMessageAdapterNew.DefaultViewHolder> {

    private List<Message> datas;
    public Context context;
    private OnItemClickListener mOnItemClickListener;

    public MyMessageAdapterNew(List<Message> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives;
        // onBindViewHolder still reads datas directly.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
    }

    @Override
    public DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        Message message = datas.get(position);
        holder.tvContent.setText(message.getContent());
        // Status 0 is drawn bold and every other status normal; the typeface is set on every bind
        // because a recycled row keeps the style of the message it showed before.
        holder.tvContent.setTypeface(null, message.getStatus() == 0 ? Typeface.BOLD : Typeface.NORMAL);
        holder.tvTime.setText(message.getAddtime());
        // Done on each bind, so a holder always carries the adapter's current listener once it is
        // rebound.
        holder.mOnItemClickListener = mOnItemClickListener;
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvContent, tvTime;
        OnItemClickListener mOnItemClickListener;

        DefaultViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            tvContent = (TextView) itemView.findViewById(android.R.id.text1);
            tvTime = (TextView) itemView.findViewById(android.R.id.text2);
        }

        @Override
        public void onClick(View view) {
            // Clicks on a row whose holder has no listener yet are ignored; the listener gets the
            // holder's current adapter position.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
