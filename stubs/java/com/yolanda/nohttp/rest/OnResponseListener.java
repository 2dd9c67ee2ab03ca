// Stand-in for the NoHttp library (not served at a matching version): RequestQueue callbacks, on the main thread.
package com.yolanda.nohttp.rest;

public interface OnResponseListener<T> {
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    /** Always called last, also for a cancelled request. */
    void onFinish(int what);
}
