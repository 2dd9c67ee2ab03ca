/*
 * Renders each ShopCarNum as a row with five text fields and a subscribe button that opens a
 * confirmation dialog. onBindViewHolder only copies the strings into the holder's TextViews. The
 * button listener is set once in the holder constructor, so it does not depend on which item is
 * bound. Each tap builds a new MaterialDialog from the dialog_car_num_order layout and fills its
 * text fields with fixed sample values. It then adds three radio options and keeps the positive
 * button disabled until an option is checked.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.graphics.Color;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.kb260.bjtzzbtwo.R;

import me.drakeet.multitype.ItemViewProvider;

public class ShopCarNumViewProvider
        extends ItemViewProvider<ShopCarNum, ShopCarNumViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected ShopCarNumViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_shop_car_num, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ShopCarNum shopCarNum) {
        // Every bind overwrites all five texts, so a recycled holder shows none of its previous
        // item's values.
        holder.tvNum.setText(shopCarNum.Num);
        holder.tvLocation.setText(shopCarNum.Location);
        holder.tvEspecially.setText(shopCarNum.Especially);
        holder.tvServicePrice.setText(shopCarNum.ServicePrice);
        holder.tvNumPrice.setText(shopCarNum.NumPrice);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNum;
        private TextView tvLocation;
        private TextView tvEspecially;
        private TextView tvServicePrice;
        private TextView tvNumPrice;
        /**
         * The only view in the row with a listener; its context is used to build the dialog and
         * the radio buttons.
         */
        private Button btSubscribe;

        ViewHolder(View itemView) {
            super(itemView);
            tvNum = (TextView) itemView.findViewById(R.id.item_shop_car_num_num);
            tvServicePrice = (TextView) itemView.findViewById(R.id.item_shop_car_num_servicePrice);
            tvNumPrice = (TextView) itemView.findViewById(R.id.item_shop_car_num_carPrice);
            tvLocation = (TextView) itemView.findViewById(R.id.item_shop_car_num_location);
            tvEspecially = (TextView) itemView.findViewById(R.id.item_shop_car_num_especially);
            btSubscribe = (Button) itemView.findViewById(R.id.item_shop_car_num_bt);

            btSubscribe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is built but not yet shown, so its action button and custom view
                    // can be looked up and configured first.
                    MaterialDialog dialog = new MaterialDialog.Builder(btSubscribe.getContext())
                            .title(R.string.dialog_title)
                            .customView(R.layout.dialog_car_num_order, true)
                            .positiveText(R.string.dialog_ok)
                            .negativeText(R.string.dialog_cancel)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                }
                            })
                            .build();
                    // Kept final so the radio group listener below can enable or disable it later.
                    final View positiveAction = dialog.getActionButton(DialogAction.POSITIVE);
                    View view = dialog.getCustomView();
                    // getCustomView can return null; the check keeps the field setup from failing
                    // in that case.
                    if(view != null){
                        //dialog内控件一一绑定
                        TextView tvName = (TextView) view.findViewById(R.id.dialog_carNum_name);
                        TextView tvCarNum = (TextView) view.findViewById(R.id.dialog_carNum_carNum);
                        TextView tvPrice = (TextView) view.findViewById(R.id.dialog_carNum_price);
                        TextView tvTime = (TextView) view.findViewById(R.id.dialog_carNum_arriveTime);
                        RadioGroup rgLocations = (RadioGroup) view.findViewById(R.id.dialog_carNum_rg_location);

                        //dialog内空间属性赋值
                        tvName.setText("周杰伦");
                        tvCarNum.setText("2163479");
                        tvPrice.setText("188");
                        tvTime.setText("1995年7月6号");
                        String temp = "衢州";
                        // Adds three radio buttons with the same label. RadioGroup gives an id to
                        // each added child that has none, so checked changes still tell the
                        // buttons apart.
                        for (int i = 0; i < 3; i++) {
                            RadioButton tempButton = new RadioButton(btSubscribe.getContext());
                            tempButton.setBackgroundColor(Color.WHITE);
                            // The 80 px left padding moves each label away from the start edge.
                            tempButton.setPadding(80,0,0,0);
                            tempButton.setText(temp);
                            // Each option spans the group's width and wraps its own height.
                            rgLocations.addView(tempButton, RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                        }


                        rgLocations.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                                // checkedId is -1 when the group has no checked button, so the
                                // positive button is enabled only while an option is chosen.
                                positiveAction.setEnabled(checkedId != -1);
                            }
                        });
                    }
                    dialog.show();
                    // The confirm button starts out disabled; the checked-change listener turns it
                    // on once an option is picked.
                    positiveAction.setEnabled(false);

                }
            });

        }
    }
}
