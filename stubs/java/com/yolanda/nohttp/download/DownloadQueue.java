// Stand-in for the NoHttp library (not served at a matching version): runs downloads on background threads.
package com.yolanda.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadQueue {
    private final ExecutorService executor;

    public DownloadQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount, r -> {
            Thread t = new Thread(r, "NoHttp-download");
            t.setDaemon(true);
            return t;
        });
    }

    /** Downloads in the background; the listener is called on the main looper. */
    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        executor.execute(() -> {
            try {
                download(what, request, listener);
            } catch (Exception e) {
                post(() -> listener.onDownloadError(what, mapError(e)));
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Exception mapError(Exception e) {
        if (e instanceof UnknownHostException)
            return new UnKnownHostError(e.getMessage(), e);
        if (e instanceof SocketTimeoutException)
            return new TimeoutError(e.getMessage(), e);
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException)
            return new URLError(e.getMessage(), e);
        if (e instanceof IOException)
            return new NetworkError(e.getMessage(), e);
        return e;
    }

    private static void download(final int what, DownloadRequest request, final DownloadListener listener) throws Exception {
        File folder = new File(request.folder);
        final File file = new File(folder, request.fileName);
        File temp = new File(folder, request.fileName + ".nohttp");
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new StorageReadWriteError("Can't create folder " + folder, null);
        if (file.exists()) {
            if (!request.deleteOld) { // already there
                post(() -> listener.onFinish(what, file.getAbsolutePath()));
                return;
            }
            if (!file.delete())
                throw new StorageReadWriteError("Can't delete " + file, null);
        }
        long before = request.isRange && temp.exists() ? temp.length() : 0;
        HttpURLConnection conn = (HttpURLConnection) new URL(request.url).openConnection(); // JVM default proxy
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            if (before > 0)
                conn.setRequestProperty("Range", "bytes=" + before + "-");
            int code = conn.getResponseCode();
            if (code >= 400) {
                if (code == 416) // the partial file doesn't fit the server's file: start over next time
                    temp.delete();
                throw new ServerError("HTTP " + code, null);
            }
            final boolean resume = code == 206;
            final long beforeLength = resume ? before : 0;
            long length = conn.getContentLengthLong();
            final long allCount = length < 0 ? 0 : beforeLength + length;
            if (length > 0 && folder.getUsableSpace() < length)
                throw new StorageSpaceNotEnoughError("Need " + length + " bytes in " + folder, null);
            final Headers headers = new Headers(conn.getHeaderFields());
            post(() -> listener.onStart(what, resume, beforeLength, headers, allCount));

            long count = beforeLength;
            int lastProgress = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = openOut(temp, resume)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    try {
                        out.write(buf, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError(e.getMessage(), e);
                    }
                    count += n;
                    final int progress = allCount > 0 ? (int) (count * 100 / allCount) : 0;
                    final long fileCount = count;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        post(() -> listener.onProgress(what, progress, fileCount));
                    }
                }
            }
            if (allCount > 0 && count != allCount)
                throw new NetworkError("Got " + count + " of " + allCount + " bytes", null);
            if (!temp.renameTo(file))
                throw new StorageReadWriteError("Can't rename " + temp + " to " + file, null);
            post(() -> listener.onFinish(what, file.getAbsolutePath()));
        } finally {
            conn.disconnect();
        }
    }

    private static OutputStream openOut(File temp, boolean append) throws StorageReadWriteError {
        try {
            return new FileOutputStream(temp, append);
        } catch (IOException e) {
            throw new StorageReadWriteError(e.getMessage(), e);
        }
    }
}
