/*
 * Lists device types for the first step of adding a device, using the platform one-line row, and
 * reports taps with the row position. The row count follows the list size, but every row shows the
 * same fixed label whatever the item is.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 添加设备第一步的设备类型列表，每行显示表单绑定的设备种类（条目只是占位）
 */
public class AddDeviceAdapter extends RecyclerView.Adapter<AddDeviceAdapter.VH> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private List<String> items;
    private OnItemClickListener mOnItemClickListener;

    public AddDeviceAdapter(List<String> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        final VH vh = new VH(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
        // The listener is set once per holder and reads the position at click time, so reused or
        // moved rows report their current index. The position is NO_POSITION (-1) if the item was
        // just removed.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null)
                    mOnItemClickListener.onItemClick(v, vh.getAdapterPosition());
            }
        });
        return vh;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        holder.tv.setText("电动车");
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tv;

        VH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
