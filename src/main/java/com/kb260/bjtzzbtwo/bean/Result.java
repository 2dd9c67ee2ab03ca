/*
 * Envelope of an API reply: check code first, then decrypt result to get the real payload.
 */
package com.kb260.bjtzzbtwo.bean;

/**
 * 功能描述：接口返回的外层结构（result 为加密后的数据）
 */
public class Result {
    private int code;        //返回码，1 成功
    private String result;   //AES 加密的结果

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
}
