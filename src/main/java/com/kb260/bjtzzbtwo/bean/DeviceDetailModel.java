/*
 * Holds one name/value pair for the device detail grid; either field may be null.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：设备详情列表的一项（名称、值）
 */
public class DeviceDetailModel {
    private String key;
    private String value;

    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
}
