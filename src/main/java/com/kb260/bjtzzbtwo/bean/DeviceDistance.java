/*
 * Mileage data holder that pairs a total mileage string with a list of Distance entries; both
 * start null and are set directly.
 */
package com.kb260.bjtzzbtwo.bean;

import java.util.List;

public class DeviceDistance {
	private String alldistance;
	private List<Distance> detail;

	public void setAlldistance(String alldistance) {
		this.alldistance = alldistance;
	}

	public String getAlldistance() {
		return alldistance;
	}

	public void setDetail(List<Distance> detail) {
		this.detail = detail;
	}

	public List<Distance> getDetail() {
		return detail;
	}
}
