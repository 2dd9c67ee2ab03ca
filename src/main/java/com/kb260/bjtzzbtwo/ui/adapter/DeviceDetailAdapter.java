/*
 * Binds device detail name/value pairs to the platform two-line row, with the key in the first
 * text view and the value in the second.
 */
package com.kb260.bjtzzbtwo.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.bean.DeviceDetailModel;

import java.util.List;

/**
 * 设备详情的信息格子：上面是名称，下面是值
 */
public class DeviceDetailAdapter extends RecyclerView.Adapter<DeviceDetailAdapter.VH> {

    /**
     * Held by reference, not copied.
     */
    private List<DeviceDetailModel> datas;

    public DeviceDetailAdapter(List<DeviceDetailModel> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Items are read from the list at bind time, so after changing the list a notify call is
        // needed for the rows to refresh.
        DeviceDetailModel ddm = datas.get(position);
        holder.tvKey.setText(ddm.getKey());
        holder.tvValue.setText(ddm.getValue());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never reached with it.
        return datas == null ? 0 : datas.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        TextView tvKey, tvValue;

        VH(View itemView) {
            super(itemView);
            tvKey = (TextView) itemView.findViewById(android.R.id.text1);
            tvValue = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
