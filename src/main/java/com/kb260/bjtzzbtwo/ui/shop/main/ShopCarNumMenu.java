/*
 * Holds the two string lists for the menu row; locations supplies the options of the city picker
 * in ShopCarNumMenuViewProvider.
 */
package com.kb260.bjtzzbtwo.ui.shop.main;

import java.util.List;

public class ShopCarNumMenu {
    public List<String>locations;
    public List<String>prices;

    public ShopCarNumMenu(List<String> location, List<String>price){
        locations = location;
        prices = price;
    }
}
