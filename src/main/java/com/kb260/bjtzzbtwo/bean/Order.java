/*
 * Holds one order line: product image address, name, colour, quantity and price. Quantity and
 * price are strings, so any arithmetic needs parsing first and must cope with null or non-numeric
 * text.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：订单
 */
public class Order {
    private String img;
    private String name;
    private String color;
    private String count;
    private String price;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
}
