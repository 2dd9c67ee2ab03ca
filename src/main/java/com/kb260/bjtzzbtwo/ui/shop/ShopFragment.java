/*
 * Builds the shop page: a toolbar whose menu opens the order list or the commodity type screen,
 * above a grid list filled with a fixed set of local items. onCreateView registers one view
 * provider per item class on a MultiTypeAdapter, so any class added in initItems needs a provider
 * here or the adapter cannot bind it. A GridLayoutManager with SPAN columns gives each category
 * item one column and every other item a full row. It reads the same items list that the adapter
 * shows.
 */
package com.kb260.bjtzzbtwo.ui.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.MainActivity;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopBanner;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopBannerViewProvider;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopCarNum;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopCarNumMenu;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopCarNumMenuViewProvider;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopCarNumViewProvider;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopKind;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopKindViewProvider;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopLoadMore;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopLoadMoreViewProvider;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopOutlet;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopOutletViewProvider;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopTypeText;
import com.kb260.bjtzzbtwo.ui.shop.main.ShopTypeTextViewProvider;

import java.util.Arrays;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 商城页：工具栏（我的订单、分类）+ 多类型列表（轮播图、分类、车牌号、网点、加载更多），数据为本地示例数据。
 */
public class ShopFragment extends Fragment implements Toolbar.OnMenuItemClickListener {

    /**
     * Column count of the grid. The four category items in initItems take one column each, so
     * together they fill exactly one row.
     */
    private static final int SPAN = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop, container, false);
        Toolbar toolbar = (Toolbar) root.findViewById(R.id.shop_toolbar);
        toolbar.inflateMenu(R.menu.shop_right);
        toolbar.setOnMenuItemClickListener(this);

        final Items items = initItems();
        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(ShopBanner.class, new ShopBannerViewProvider());
        adapter.register(ShopKind.class, new ShopKindViewProvider());
        adapter.register(ShopTypeText.class, new ShopTypeTextViewProvider());
        adapter.register(ShopOutlet.class, new ShopOutletViewProvider());
        adapter.register(ShopCarNum.class, new ShopCarNumViewProvider());
        // The cast needs a MainActivity host; any other host throws ClassCastException when the
        // view is created.
        adapter.register(ShopCarNumMenu.class, new ShopCarNumMenuViewProvider((MainActivity) getActivity()));
        adapter.register(ShopLoadMore.class, new ShopLoadMoreViewProvider());

        // 分类每行四个，其余占满一行
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), SPAN);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Reads the same list the adapter holds, so positions match. Example: position 0,
                // the banner, takes all 4 columns; positions 1 to 4, the categories, take 1 each
                // and share a row; position 5, the heading, starts a new row.
                return items.get(position) instanceof ShopKind ? 1 : SPAN;
            }
        });
        RecyclerView rvShop = (RecyclerView) root.findViewById(R.id.shop_rv);
        rvShop.setLayoutManager(layoutManager);
        rvShop.setAdapter(adapter);
        return root;
    }

    private Items initItems() {
        Items items = new Items();
        // The order of these adds is the order on screen, so the span lookup above depends on it.
        items.add(new ShopBanner(Arrays.asList(R.drawable.shop_banner_1, R.drawable.shop_banner_2, R.drawable.shop_banner_3)));
        for (String kind : new String[]{"车牌号", "防盗器", "保险", "配件"}) {
            items.add(new ShopKind(kind, R.drawable.shop_placeholder));
        }
        items.add(new ShopTypeText("车牌号"));
        items.add(new ShopCarNumMenu(Arrays.asList("杭州", "宁波", "衢州", "温州", "金华"), Arrays.asList("100以下", "100-500", "500以上")));
        items.add(new ShopCarNum("浙A·D8888", "服务费 ¥50", "¥188", "杭州", "吉祥号"));
        items.add(new ShopCarNum("浙H·D6666", "服务费 ¥50", "¥128", "衢州", "顺子号"));
        items.add(new ShopTypeText("附近网点"));
        items.add(new ShopOutlet(R.drawable.shop_placeholder, "电动车防盗安装点", "杭州市西湖区", "¥88"));
        items.add(new ShopOutlet(R.drawable.shop_placeholder, "电动车上牌服务点", "衢州市柯城区", "¥50"));
        items.add(new ShopLoadMore(0));
        return items;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.shop_my_order) {
            MyOrderActivity.startAction(getActivity());
        } else if (item.getItemId() == R.id.shop_commodity_type) {
            startActivity(new Intent(getActivity(), CommodityTypeActivity.class));
        }
        // Returns true for every item, including ids not matched above, so each menu click counts
        // as handled.
        return true;
    }
}
