/*
 * Provides one shared request queue created with size 3 and one download queue created with size
 * 1, each built lazily on first use. add() puts a request on the queue and can show a wait dialog
 * tied to it. It logs failures, forwards results to the caller's listener, and closes the dialog
 * when the request finishes, whether it succeeded or failed.
 */
package com.kb260.bjtzzbtwo.nohttp;

import android.app.Activity;
import android.content.Context;

import com.kb260.bjtzzbtwo.ui.widget.WaitDialog;
import com.kb260.bjtzzbtwo.utils.L;
import com.yolanda.nohttp.download.DownloadQueue;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

/**
 * <p>请求队列单例：普通请求队列和下载队列.</p>
 */
public class CallServer {

    private static CallServer requestInstance;
    private static DownloadQueue downloadQueue;

    private final RequestQueue queue = new RequestQueue(3);

    private CallServer() {
    }

    public static synchronized CallServer getRequestInstance() {
        if (requestInstance == null)
            requestInstance = new CallServer();
        return requestInstance;
    }

    public static synchronized DownloadQueue getDownloadInstance() {
        if (downloadQueue == null)
            downloadQueue = new DownloadQueue(1);
        return downloadQueue;
    }

    /**
     * 添加请求，不显示等待框
     */
    public <T> void add(int what, Request<T> request, HttpListener<T> callback) {
        add(null, what, request, callback, false, false);
    }

    /**
     * 添加请求
     *
     * @param canCancel 等待框能否取消（取消时同时取消请求）
     * @param isLoading 是否显示等待框
     */
    public <T> void add(Context context, int what, final Request<T> request, final HttpListener<T> callback,
                        boolean canCancel, boolean isLoading) {
        final WaitDialog dialog;
        // The dialog is shown only for an Activity that is not finishing, because a dialog on a
        // finishing activity's window can fail to attach; any other context runs the request with
        // no dialog.
        if (isLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = new WaitDialog(context);
            dialog.setCancelable(canCancel);
            if (canCancel)
                dialog.setOnCancelListener(d -> request.cancel());
            dialog.show();
        } else {
            dialog = null;
        }
        queue.add(what, request, new OnResponseListener<T>() {
            @Override
            public void onSucceed(int what, Response<T> response) {
                if (callback != null)
                    callback.onSucceed(what, response);
            }

            @Override
            public void onFailed(int what, Response<T> response) {
                L.e("请求失败 " + what + ": " + response.getException());
                if (callback != null)
                    callback.onFailed(what, response);
            }

            @Override
            public void onFinish(int what) {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
        });
    }
}
