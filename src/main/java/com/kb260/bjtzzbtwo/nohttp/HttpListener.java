package com.kb260.bjtzzbtwo.nohttp;

import com.yolanda.nohttp.rest.Response;

/**
 * <p>http请求结果监听器.</p>
 *
 */
public interface HttpListener<T> {

    /**
     * 成功回调
     */
    void onSucceed(int what, Response<T> response);

    /**
     * 失败回调。
     */
    void onFailed(int what, Response<T> response);
}
