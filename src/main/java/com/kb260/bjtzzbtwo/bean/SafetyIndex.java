/*
 * Holds one safety-type string for the driving safety index, null until set.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：行车安全指数的参数
 */

public class SafetyIndex {
	private String safetype;

	public String getSafetype() {
		return safetype;
	}

	public void setSafetype(String safetype) {
		this.safetype = safetype;
	}
}
