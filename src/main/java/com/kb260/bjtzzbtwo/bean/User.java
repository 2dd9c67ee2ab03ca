/*
 * Profile of the logged-in user. It is Serializable so FileCache.put can write it and getAsObject
 * can read it back. The fixed serialVersionUID lets a cached copy still load after compatible
 * changes to the class. After an incompatible change, getAsObject deletes the file and returns
 * null.
 */
package com.kb260.bjtzzbtwo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：用户信息（缓存在 BaseApplication.aCache 中）
 */
public class User implements Serializable {
    private static final long serialVersionUID = 1L;
    private String phone;
    private String nickname;
    /**
     * Kept as the raw string code; nothing here checks that it is 1 or 2.
     */
    private String sex;          //1男 2女
    private String headimg;      //头像地址
    private String bgimg;        //背景地址
    private String location;
    private String hobby;
    private String signature;    //个性签名
    /**
     * Both Photowall and the list implementation must be Serializable. Otherwise writing a User
     * fails and FileCache.put deletes the partial file.
     */
    private List<Photowall> photowall;

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
    public String getBgimg() { return bgimg; }
    public void setBgimg(String bgimg) { this.bgimg = bgimg; }
    public String getLocation() { return location; }
    public void setLocation(String location) { this.location = location; }
    public String getHobby() { return hobby; }
    public void setHobby(String hobby) { this.hobby = hobby; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public List<Photowall> getPhotowall() { return photowall; }
    public void setPhotowall(List<Photowall> photowall) { this.photowall = photowall; }
}
