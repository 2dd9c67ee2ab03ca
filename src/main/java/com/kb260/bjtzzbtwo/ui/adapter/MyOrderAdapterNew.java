/*
 * Lists orders in a swipe-menu RecyclerView and reports row taps by position. The adapter inflates
 * only the row body in onCreateContentView and wraps the view it is handed back in a
 * DefaultViewHolder. On each bind it fills the row from the Order and passes the current click
 * listener down to the holder. Taps go from the row view to the holder and then to that listener.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.bean.Order;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

/**
 * 新的适配器
 * 注意定义方式！
 */

public class MyOrderAdapterNew extends SwipeMenuAdapter<MyOrderAdapterNew.DefaultViewHolder>{



    private List<Order> datas;
    public Context context;
    /**
     * Copied into each holder on bind, so a listener set later reaches only rows bound after that.
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public MyOrderAdapterNew(List<Order> datas, Context context) {
        this.datas = datas;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();//记得判断null
    }

    /**
     * 创建视图
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached (false), leaving
        // attachment to the RecyclerView.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_order, parent, false);
    }

    @Override
    public MyOrderAdapterNew.DefaultViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MyOrderAdapterNew.DefaultViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DefaultViewHolder holder, int position) {
        holder.setData(datas.get(position),context);
        // Set on every bind because holders are reused; this keeps recycled rows on the adapter's
        // current listener.
        holder.setOnItemClickListener(mOnItemClickListener);
    }

    static class DefaultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView ivOrder;
        TextView tvName,tvColor,tvPrice,tvCount;
        OnItemClickListener mOnItemClickListener;

        DefaultViewHolder(View itemView) {
            super(itemView);
            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);
            ivOrder= (ImageView) itemView.findViewById(R.id.myOrder_ivImg);
            tvName= (TextView) itemView.findViewById(R.id.myOrder_tvName);
            tvColor= (TextView) itemView.findViewById(R.id.myOrder_tvColor1);
            tvCount= (TextView) itemView.findViewById(R.id.myOrder_tvCound1);
            tvPrice= (TextView) itemView.findViewById(R.id.myOrder_tvPrice1);


        }

        void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }

        void setData(Order order, Context mContext) {
            Glide.with(mContext)
                    .load(order.getImg())
                    .into(ivOrder);
            tvName.setText(order.getName());
            tvColor.setText(order.getColor());
            tvCount.setText(order.getCount());
            tvPrice.setText(order.getPrice());
        }

        @Override
        public void onClick(View view) {
            // A null listener makes taps do nothing; getAdapterPosition gives -1
            // (RecyclerView.NO_POSITION) if the holder is no longer bound.
            if (mOnItemClickListener != null)
                mOnItemClickListener.onItemClick(getAdapterPosition());
        }
    }
}
