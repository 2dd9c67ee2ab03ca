/*
 * Data holder for one device's detail view: the plate and add time as strings, the mileage as a
 * nested DeviceDistance, and a list of Insurance entries. Every field starts null, and each setter
 * stores exactly what it is given.
 */
package com.kb260.bjtzzbtwo.bean;

import java.util.List;

/**
 * 功能描述：设备详情参数
 */
public class DeviceDetail {
	private String addtime;   //添加时间
	private String plateno ;    //车牌
	private DeviceDistance distance;//里程
	private List<Insurance> insurance;

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setDistance(DeviceDistance distance) {
		this.distance = distance;
	}

	public DeviceDistance getDistance() {
		return distance;
	}

	public void setInsurance(List<Insurance> insurance) {
		this.insurance = insurance;
	}

	public List<Insurance> getInsurance() {
		return insurance;
	}
}
