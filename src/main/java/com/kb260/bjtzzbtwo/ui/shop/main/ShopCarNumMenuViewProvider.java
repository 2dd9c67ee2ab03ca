/*
 * Renders a menu row of a MultiType list hosted by MainActivity. Each holder finds its city, price
 * and search containers and creates its own SearchFragment, with a listener that logs the entered
 * keyword. onBindViewHolder then attaches click handlers on every bind. Tapping the city container
 * opens an OptionPicker over the item's locations and writes the picked text into the city
 * TextView. Tapping search shows the holder's SearchFragment through the activity's support
 * fragment manager, so the provider must be built with the hosting MainActivity.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.utils.L;
import com.wyt.searchbox.SearchFragment;
import com.wyt.searchbox.custom.IOnSearchClickListener;

import me.drakeet.multitype.ItemViewProvider;

public class ShopCarNumMenuViewProvider
        extends ItemViewProvider<ShopCarNumMenu, ShopCarNumMenuViewProvider.ViewHolder> {

    /**
     * The hosting activity, used as the picker's context and for its fragment manager, so it must
     * be the activity showing this list.
     */
    public MainActivity activity;
    public Context context;

    public ShopCarNumMenuViewProvider(MainActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    protected ShopCarNumMenuViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                       @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_shop_car_num_menu, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final ShopCarNumMenu shopCarNumMenu) {

        // Listeners are set again on every bind, replacing earlier ones, so each captures the
        // current item's lists and this holder.
        holder.llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from building or showing the picker is caught and printed, so a
                // failing picker leaves the city label unchanged instead of ending the tap with a
                // crash.
                try {
                    final OptionPicker picker = new OptionPicker(activity, shopCarNumMenu.locations);
                    picker.setOffset(2);
                    // Index 2 preselects the third entry of locations.
                    picker.setSelectedIndex(2);
                    picker.setTextSize(18);
                    picker.setLineConfig(new WheelView.LineConfig(0f));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Only the city label changes; the chosen text is not stored back into
                            // the item.
                            holder.tvCity.setText(item);
                        }
                    });
                    picker.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        holder.llPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


        holder.llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same per-holder SearchFragment instance is shown on each tap, under the tag
                // "SearchFragment".
                holder.searchFragment.show(activity.getSupportFragmentManager(), "SearchFragment");
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llCity;
        private LinearLayout llPrice;
        private LinearLayout llSearch;

        private TextView tvCity;
        private TextView tvPrice;
        private TextView tvSearch;

        /**
         * One SearchFragment per holder, created with it, so a recycled row keeps reusing its
         * fragment.
         */
        private SearchFragment searchFragment;

        ViewHolder(View itemView) {
            super(itemView);
            llCity = (LinearLayout) itemView.findViewById(R.id.item_shop_car_num_menu_llcity);
            llPrice = (LinearLayout) itemView.findViewById(R.id.item_shop_car_num_menu_llprice);
            llSearch = (LinearLayout) itemView.findViewById(R.id.item_shop_car_num_menu_llSearch);

            tvCity = (TextView) itemView.findViewById(R.id.item_shop_car_num_menu_city);

            searchFragment = SearchFragment.newInstance();
            searchFragment.setOnSearchClickListener(new IOnSearchClickListener() {
                @Override
                public void OnSearchClick(String keyword) {
                    L.e("keyword = " + keyword);
                }
            });
        }
    }
}
