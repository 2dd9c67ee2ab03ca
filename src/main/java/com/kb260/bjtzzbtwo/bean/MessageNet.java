/*
 * Holds one server message with its id, time, text, category and a numeric status. usetype
 * separates alarm messages from system messages. status is the only int field, so it is 0 until it
 * is set.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：服务器推送的消息
 */
public class MessageNet {
    private String id;
    private String addtime;
    private String content;
    private String usetype;  //0 警报 1 系统
    private int status;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAddtime() { return addtime; }
    public void setAddtime(String addtime) { this.addtime = addtime; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getUsetype() { return usetype; }
    public void setUsetype(String usetype) { this.usetype = usetype; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
}
