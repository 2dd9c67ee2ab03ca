/*
 * Holds one day's mileage as the string the server sent, unparsed.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：某一天的里程
 */
public class Distance {
    private String distance;

    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
}
