/*
 * Shows a ShopKind as a tile with a label and an image. The holder looks up the name, image and
 * container views once and attaches a click listener to the container. onBindViewHolder sets the
 * text and the drawable resource for the current item.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kb260.bjtzzbtwo.R;

import me.drakeet.multitype.ItemViewProvider;

public class ShopKindViewProvider
        extends ItemViewProvider<ShopKind, ShopKindViewProvider.ViewHolder>{
    @NonNull
    @Override
    protected ShopKindViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_shop_kind, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ShopKind shopKind) {

        holder.tvName.setText(shopKind.name);
        // img is passed as a drawable resource id, so it must hold an R.drawable or R.mipmap
        // value.
        holder.ivImg.setImageResource(shopKind.img);


    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvName;

        private ImageView ivImg;

        private LinearLayout linearLayout;



        ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.item_shop_type_tvName);
            ivImg = (ImageView) itemView.findViewById(R.id.item_shop_type_ivImg);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.item_shop_type_ll);

            // Attached once in the constructor rather than on bind, so the listener is not tied to
            // any particular bound item.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }
}
