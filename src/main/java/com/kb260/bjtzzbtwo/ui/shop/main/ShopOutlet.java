/*
 * Plain data for one shop outlet row: a drawable id plus title, location and price, all held as
 * public mutable fields.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

public class ShopOutlet {
    //图片
    public int img;
    //位置
    public String location;
    //费用
    public String price;
    //标题
    public String title;

    /**
     * The arguments run img, title, location, price, which is not the order of the fields above,
     * so swapping title and location at a call site compiles without error.
     */
    public ShopOutlet(int img, String title, String location, String price) {
        this.img = img;
        this.location = location;
        this.price = price;
        this.title = title;
    }
}
