/*
 * Data holder for push settings: an interval kept as a string and an int push flag that defaults
 * to 0.
 */
package com.kb260.bjtzzbtwo.bean;

public class Push {
	private String interval;
	private int ispush;
	public String getInterval() {
		return interval;
	}
	public void setInterval(String interval) {
		this.interval = interval;
	}
	public int getIspush() {
		return ispush;
	}
	public void setIspush(int ispush) {
		this.ispush = ispush;
	}
	
	
	
}
