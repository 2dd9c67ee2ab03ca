/*
 * Reply envelope with the same code and result as Result, plus a user id and a download address.
 * Any field a given reply does not carry stays null, and code stays 0.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：带用户编号、下载地址的接口返回（登录、版本检查）
 */
public class ResultWithUrl {
    private int code;
    private String result;
    private String userid;
    private String url;      //新版本安装包地址

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
