/*
 * Holds the label text and the image resource id for one tile bound by ShopKindViewProvider.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

public class ShopKind {

    public String name;
    public int img;

    public ShopKind(String name,int img){
        this.name = name;
        this.img = img;
    }
}
