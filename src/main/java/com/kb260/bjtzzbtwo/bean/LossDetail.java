/*
 * Data holder for one claim entry: plate number, insurance type name, claim id, an int status and
 * a link address, each with a plain getter and setter.
 */
package com.kb260.bjtzzbtwo.bean;

public class LossDetail {
	private String plateno;        //车牌号
	private String name;     //保险类型
	private String lossid;   //理赔id
	private int status;      //状态

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setLossid(String lossid) {
		this.lossid = lossid;
	}

	public String getLossid() {
		return lossid;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * It is declared after its accessors, which changes nothing, and like the other strings it
	 * starts null.
	 */
	private String imgurl;   //超链接地址
}
