/*
 * Data holder of four strings for a device's id, plate, name and image address, the same-named
 * subset of Device's fields; values are stored as given and start null.
 */
package com.kb260.bjtzzbtwo.bean;

public class DeviceMe {
	private  String deviceid;          //设备id
	private  String plateno;//车牌号
	private  String devicename;//名称
	private  String photourl;//图片地址
	
	public String getDeviceid() {
		return deviceid;
	}
	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}
	public String getPlateno() {
		return plateno;
	}
	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}
	public String getDevicename() {
		return devicename;
	}
	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}
	public String getPhotourl() {
		return photourl;
	}
	public void setPhotourl(String photourl) {
		this.photourl = photourl;
	}
	
	
}
