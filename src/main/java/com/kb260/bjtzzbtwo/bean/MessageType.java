/*
 * Pairs a message category label with its number of new messages; count is 0 until it is set.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：消息分类及其新消息条数
 */
public class MessageType {
    private String type;     //"警报消息" / "系统消息"
    private int count;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
