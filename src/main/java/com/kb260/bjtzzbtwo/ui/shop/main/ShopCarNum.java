/*
 * Holds five display strings for one row shown by ShopCarNumViewProvider, each bound to its own
 * TextView.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

public class ShopCarNum {

  public String Num;
  public String Location;
  public String Especially;
  public String ServicePrice;
  public String NumPrice;

  /**
   * Parameter order differs from field order: numPrice comes third and location fourth.
   */
  public ShopCarNum(String num, String servicePrice, String numPrice, String location, String especially) {
    this.Num = num;
    this.Especially = especially;
    this.Location = location;
    this.ServicePrice = servicePrice;
    this.NumPrice = numPrice;
  }

}
