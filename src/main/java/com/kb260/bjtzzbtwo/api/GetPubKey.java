/*
 * Requests the server's public key with a GET and, on success, writes the response body into
 * shared preferences under the PUBLIC_KEY name. getKey stores the calling activity in a static
 * field before queuing the request, and the static listener reads that field when the reply
 * arrives, so the field must be set first. Failed responses and thrown exceptions leave the stored
 * key unchanged.
 */
package com.kb260.bjtzzbtwo.api;

import android.app.Activity;

import com.kb260.bjtzzbtwo.app.AppConstant;
import com.kb260.bjtzzbtwo.nohttp.CallServer;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.kb260.bjtzzbtwo.ui.base.BaseActivity;
import com.kb260.bjtzzbtwo.utils.L;
import com.kb260.bjtzzbtwo.utils.SharePrefHelper;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

public class GetPubKey {
    public static Activity activity;

    private void getKey(BaseActivity baseActivity) {
        try {
            activity = baseActivity;
            Request<String> request = NoHttp.createStringRequest(AppConstant.SERVER_PUBLIC_KEY, RequestMethod.GET);
            // Tags the request with this instance as its cancel sign, so it can be cancelled
            // together with any other request carrying the same sign.
            request.setCancelSign(this);
            CallServer.getRequestInstance().add(baseActivity, 1, request, getPubKeyListener, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 保存服务器返回的公钥
    public static HttpListener<String> getPubKeyListener = new HttpListener<String>() {
        @Override
        public void onSucceed(int what, Response<String> response) {
            try {
                String getPubKeyResult = response.get();
                L.e("PSharePrefHelperubKeyResult: " + getPubKeyResult);
                SharePrefHelper.getInstance(activity).put(AppConstant.PUBLIC_KEY, getPubKeyResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(int what, Response<String> response) {
        }
    };
}
