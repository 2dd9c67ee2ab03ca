/*
 * Plain data holder for one entry of a device list. Each value has a private field with a matching
 * getter and setter, and there is no logic or validation. A new instance has null references and a
 * status of 0.
 */
package com.kb260.bjtzzbtwo.bean;

import java.util.Date;

/**
 * 功能描述：设备列表参数
 */
public class Device {
	private String devicename;        //设备名称
	private String plateno;           //绑定车牌号
	private String deviceid;          //设备id
	private String typename;          //类型名称
	/**
	 * This is a Date, while the expiry time below and DeviceDetail's add time are both kept as
	 * strings.
	 */
	private Date addtime;             //添加时间
	private String epiretime;         //设备到期时间
	private String distance;          //累计里程
	private  String photourl;         //设备图片链接地址
	/**
	 * This defaults to 0, the first of the three listed codes, until setStatus is called; any
	 * other int is stored without a check.
	 */
	private int status;              //0-撤防 1-设防 2-挂失

	public void setDistance(String distance) {
		this.distance = distance;
	}
	public String getDistance() {
		return distance;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public String getDeviceid() {
		return deviceid;
	}

	public void setEpiretime(String epiretime) {
		this.epiretime = epiretime;
	}

	public String getEpiretime() {
		return epiretime;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public String getDevicename() {
		return devicename;
	}

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setAddtime(Date addtime) {
		this.addtime = addtime;
	}

	public Date getAddtime() {
		return addtime;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}
	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getTypename() {
		return typename;
	}

	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}

	public String getPhotourl() {
		return photourl;
	}

}
