/*
 * Item for the load-more footer row; it carries an integer type value.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

public class ShopLoadMore {

    public int type;

    public ShopLoadMore(int type){
        this.type = type;

    }

}
