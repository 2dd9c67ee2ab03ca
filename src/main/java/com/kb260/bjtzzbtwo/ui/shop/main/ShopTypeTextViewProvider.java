/*
 * Turns a ShopTypeText into a single-text list row for the MultiType adapter: onCreateViewHolder
 * inflates item_shop_type_text, the ViewHolder finds its TextView once, and onBindViewHolder
 * writes the name into it.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;

import me.drakeet.multitype.ItemViewProvider;

public class ShopTypeTextViewProvider extends ItemViewProvider<ShopTypeText, ShopTypeTextViewProvider.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row; attaching here as well
        // would add it twice.
        View root = inflater.inflate(R.layout.item_shop_type_text, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShopTypeText shopTypeText) {
        holder.name.setText(shopTypeText.name);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.item_shop_type_text_tvName);
        }
    }
}
