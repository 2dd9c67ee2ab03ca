/*
 * Holds one photo of the user's photo wall, identified by number and image address. It is
 * Serializable so it can be stored inside a cached User.
 */
package com.kb260.bjtzzbtwo.bean;

import java.io.Serializable;

/**
 * 功能描述：照片墙的一张图片
 */
public class Photowall implements Serializable {
    private static final long serialVersionUID = 1L;
    private String datano;   //图片编号
    private String imgurl;   //图片地址

    public String getDatano() { return datano; }
    public void setDatano(String datano) { this.datano = datano; }
    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
}
