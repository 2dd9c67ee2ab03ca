/*
 * Holds one insurance entry of a device: its name and expiry time, both kept as the strings
 * received.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：设备的保险
 */
public class Insurance {
    private String type;    //保险名称
    private String etime;   //到期时间

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getEtime() { return etime; }
    public void setEtime(String etime) { this.etime = etime; }
}
