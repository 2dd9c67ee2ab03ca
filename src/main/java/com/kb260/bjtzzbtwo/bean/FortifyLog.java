/*
 * Records one arm or disarm event with its time, address and coordinates, all kept as strings.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：设防、撤防记录
 */
public class FortifyLog {
    /**
     * FortifyLogAdapterNew treats only "0" as armed, so any other value, including null, shows as
     * disarmed.
     */
    private String type;       //0 设防 1 撤防
    private String addtime;
    private String address;
    private String longitude;
    private String latitude;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
}
