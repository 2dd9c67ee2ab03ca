/*
 * Banner row model; ShopBannerViewProvider hands its integer list to ConvenientBanner as pages.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import java.util.List;

public class ShopBanner {

  public List<Integer> bannerItems;

  public ShopBanner(List<Integer> items){
    bannerItems = items;
  }
}
