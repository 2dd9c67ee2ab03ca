/*
 * Renders a ShopLoadMore item as the item_shop_load_more layout. Binding changes nothing, so every
 * ShopLoadMore shows the same inflated view whatever its type value.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.kb260.bjtzzbtwo.R;

import me.drakeet.multitype.ItemViewProvider;

public class ShopLoadMoreViewProvider
        extends ItemViewProvider<ShopLoadMore, ShopLoadMoreViewProvider.ViewHolder> {


    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                            @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_shop_load_more, parent, false);
        return new ViewHolder(root);
    }


    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShopLoadMore shopLoadMore) {

    }

    /**
     * The holder keeps no view references because nothing in the row is updated after inflation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
