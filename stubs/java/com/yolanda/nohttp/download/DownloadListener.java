// Stand-in for the NoHttp library (not served at a matching version): download callbacks, on the main thread.
package com.yolanda.nohttp.download;

import com.yolanda.nohttp.Headers;

public interface DownloadListener {
    void onDownloadError(int what, Exception exception);

    /** isResume: continuing a partial file of beforeLength bytes; allCount: total size, 0 if unknown. */
    void onStart(int what, boolean isResume, long beforeLength, Headers headers, long allCount);

    /** progress in percent, fileCount = bytes downloaded so far. */
    void onProgress(int what, int progress, long fileCount);

    void onFinish(int what, String filePath);

    void onCancel(int what);
}
