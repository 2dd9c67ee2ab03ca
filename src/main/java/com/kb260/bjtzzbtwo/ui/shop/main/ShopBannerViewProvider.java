/*
 * Renders a ShopBanner item in a MultiType list as an auto-turning ConvenientBanner.
 * onCreateViewHolder inflates item_shop_banner, and the holder looks up the banner view once.
 * onBindViewHolder then sets the pages from the item's integer list, with each page drawn by a new
 * LocalImageHolderView. It also attaches a two-image page indicator and registers this provider as
 * the banner's item click listener.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.ui.adapter.LocalImageHolderView;
import com.kb260.bjtzzbtwo.utils.L;

import me.drakeet.multitype.ItemViewProvider;

public class ShopBannerViewProvider
        extends ItemViewProvider<ShopBanner, ShopBannerViewProvider.ViewHolder>
        implements OnItemClickListener {

  @NonNull
  @Override
  protected ShopBannerViewProvider.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
                                                                  @NonNull ViewGroup parent) {
    View root = inflater.inflate(R.layout.item_shop_banner, parent, false);
    L.e("张三：onCreateViewHolder");
    return new ViewHolder(root);
  }

  @Override
  protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull final ShopBanner shopBanner) {
    L.e("张三：onBindViewHolder");
    holder.convenientBanner.setPages(
            new CBViewHolderCreator<LocalImageHolderView>() {
              @Override
              public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
              }
            }, shopBanner.bannerItems)
            .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})

            .setOnItemClickListener(this);

    // Binding can run several times on the same holder, so startTurning is called only when the
    // banner is not already turning. The 4000 ms value is the interval between automatic page
    // turns.
    if (!holder.convenientBanner.isTurning()){
      holder.convenientBanner.startTurning(4000);
    }
  }


  @Override
  public void onItemClick(int position) {

  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * Found once when the holder is created, so every bind reuses the same banner view instead of
     * searching the layout again.
     */
    private ConvenientBanner convenientBanner;

    ViewHolder(View itemView) {
      super(itemView);
      this.convenientBanner = (ConvenientBanner)itemView.findViewById(R.id.convenientBanner);
    }
  }
}
