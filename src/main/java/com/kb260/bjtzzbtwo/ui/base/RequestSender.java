/*
 * Sends encrypted requests, fetching the server public key first when BaseApplication.publicKey is
 * null. The fetched key is kept in that static field for every later request, and cleared again
 * when building a request from it yields null, so the next call fetches a fresh one. The key fetch
 * runs with what 0 and the real request with what 1, and the caller's listener hears about
 * failures of either.
 */
package com.kb260.bjtzzbtwo.ui.base;

import android.content.Context;
import android.text.TextUtils;

import com.kb260.bjtzzbtwo.app.BaseApplication;
import com.kb260.bjtzzbtwo.nohttp.CallServer;
import com.kb260.bjtzzbtwo.nohttp.GetRequest;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.utils.L;
import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.List;

/**
 * 加密请求的发送（BaseActivity、BaseFragment 共用）：还没有服务器公钥时先获取公钥再发送。
 * key 不为 null 时为带文件的上传请求。
 */
final class RequestSender {

    static void post(final Context context, final HttpListener<String> listener, final String action,
                     final String message, final List<String> list, final String url,
                     final String key, final Binary value, final boolean isLoading) {
        // Key already known: the request is sent straight away with no extra round trip.
        if (BaseApplication.publicKey != null) {
            send(context, listener, action, message, list, url, key, value, isLoading);
            return;
        }
        // The key fetch reports its own failures to the caller's listener, with what 0 and the key
        // response rather than one from the real request.
        CallServer.getRequestInstance().add(context, 0, GetRequest.getPubKey(), new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                String pubKey = response.get();
                // A null or empty body counts as a failed fetch, and the key stays unset.
                if (TextUtils.isEmpty(pubKey)) {
                    listener.onFailed(what, response);
                } else {
                    BaseApplication.publicKey = pubKey;
                    // The key is stored before sending, so requests made after this point take the
                    // fast path.
                    send(context, listener, action, message, list, url, key, value, isLoading);
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                listener.onFailed(what, response);
            }
        }, true, isLoading);
    }

    private static void send(Context context, HttpListener<String> listener, String action, String message,
                             List<String> list, String url, String key, Binary value, boolean isLoading) {
        String pubKey = BaseApplication.publicKey;
        Request<String> request = key == null
                ? GetRequest.requestJsonObjectNoCache(pubKey, action, message, list, url)
                : GetRequest.uploadImg(pubKey, action, message, list, url, key, value);
        if (request == null) {  // 公钥无法使用（密钥协商失败），下次重新获取
            L.e("密钥协商失败: " + action);
            // Clearing the key makes the next post fetch it again; for this attempt the method
            // returns without calling the listener.
            BaseApplication.publicKey = null;
            return;
        }
        // what 1 lets a listener tell this response from a key-fetch failure, which arrives with
        // what 0.
        CallServer.getRequestInstance().add(context, 1, request, listener, true, isLoading);
    }

    /**
     * Only static methods are used, so no instance is ever created.
     */
    private RequestSender() {
    }
}
