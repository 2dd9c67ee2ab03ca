/*
 * Turns a ShopOutlet into a list row for the MultiType adapter. onCreateViewHolder inflates
 * item_shop_outlet, the ViewHolder looks up its image, three text views and root ConstraintLayout
 * once, and onBindViewHolder copies the outlet's fields into those views. Tapping a row opens
 * CommodityDetailActivity without passing any outlet data.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.shop.CommodityDetailActivity;

import me.drakeet.multitype.ItemViewProvider;

public class ShopOutletViewProvider extends ItemViewProvider<ShopOutlet, ShopOutletViewProvider.ViewHolder> {
    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself;
        // attaching here as well would add it twice.
        View root = inflater.inflate(R.layout.item_shop_outlet, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShopOutlet shopOutlet) {
        // img must be a drawable resource id.
        holder.img.setImageResource(shopOutlet.img);
        holder.title.setText(shopOutlet.title);
        holder.location.setText(shopOutlet.location);
        holder.price.setText(shopOutlet.price);
    }

    /**
     * Views are found once per holder and reused on every later bind, so onBindViewHolder only has
     * to set values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView location;
        private TextView price;
        private ConstraintLayout mainCl;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.item_shop_outlet_img);
            title = (TextView) itemView.findViewById(R.id.item_shop_outlet_title);
            location = (TextView) itemView.findViewById(R.id.item_shop_outlet_location);
            price = (TextView) itemView.findViewById(R.id.item_shop_outlet_price);
            mainCl = (ConstraintLayout) itemView.findViewById(R.id.item_shop_outlet_main);
            // The listener is set once per holder, not on each bind, and reads the context from
            // the view at click time; the intent has no extras, so every row opens the same detail
            // screen.
            mainCl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mainCl.getContext(), CommodityDetailActivity.class);
                    mainCl.getContext().startActivity(intent);
                }
            });
        }
    }


}
