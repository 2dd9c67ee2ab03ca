/*
 * Holds the one name string that ShopTypeTextViewProvider shows in its row.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

public class ShopTypeText {
    public String name;

    public ShopTypeText(String name) {
        this.name = name;
    }
}
