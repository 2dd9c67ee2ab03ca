// Stand-in for the NoHttp library (not served at a matching version): runs requests on background threads.
package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.error.ServerError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Unlike NoHttp, this queue has no cache, no retry and no priority; each request simply takes the
 * next free pool thread.
 */
public class RequestQueue {
    private final ExecutorService executor;

    public RequestQueue(int threadCount) {
        executor = Executors.newFixedThreadPool(threadCount, r -> {
            Thread t = new Thread(r, "NoHttp-request");
            t.setDaemon(true);
            return t;
        });
    }

    /** Runs the request in the background; the listener is called on the main looper. */
    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        executor.execute(() -> {
            final Response<T> response = request.isCanceled() ? null : execute(request);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (response != null && !request.isCanceled()) {
                    if (response.getException() == null)
                        listener.onSucceed(what, response);
                    else
                        listener.onFailed(what, response);
                }
                listener.onFinish(what);
            });
        });
    }

    private static <T> Response<T> execute(Request<T> request) {
        HttpURLConnection conn = null;
        try {
            boolean post = request.method == RequestMethod.POST;
            String form = encodeForm(request.params);
            String url = request.url;
            if (!post && !form.isEmpty())
                url += (url.contains("?") ? "&" : "?") + form;
            conn = (HttpURLConnection) new URL(url).openConnection(); // JVM default proxy
            // These 10 s limits are fixed: this stub's Request has none of NoHttp's per-request
            // timeout setters.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(request.method.name());
            for (Map.Entry<String, String> h : request.headers.entrySet())
                conn.setRequestProperty(h.getKey(), h.getValue());
            if (post) {
                conn.setDoOutput(true);
                if (request.binaries.isEmpty()) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(form.getBytes(StandardCharsets.UTF_8));
                    }
                } else {
                    String boundary = "NoHttp" + UUID.randomUUID().toString().replace("-", "");
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    try (OutputStream out = conn.getOutputStream()) {
                        writeMultipart(out, boundary, request);
                    }
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            byte[] body = readAll(in);
            if (code >= 400)
                return new Response<>(request, null, new ServerError("HTTP " + code, null));
            return new Response<>(request, request.parser.apply(body), null);
        } catch (Exception e) {
            // Raw exceptions reach onFailed here, such as a SocketTimeoutException, an
            // UnknownHostException or a MalformedURLException. NoHttp instead hands over its own
            // TimeoutError, UnKnownHostError, URLError or NetworkError, so instanceof tests on
            // those types never match with this stub.
            return new Response<>(request, null, e);
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }

    private static String encodeForm(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (sb.length() > 0)
                sb.append('&');
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, String boundary, Request<?> request) throws IOException {
        for (Map.Entry<String, String> p : request.params.entrySet()) {
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + p.getKey()
                    + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + (p.getValue() == null ? "" : p.getValue()) + "\r\n");
        }
        for (Map.Entry<String, Binary> b : request.binaries.entrySet()) {
            Binary binary = b.getValue();
            write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + b.getKey()
                    + "\"; filename=\"" + binary.getFileName() + "\"\r\nContent-Type: " + binary.getMimeType() + "\r\n\r\n");
            binary.writeTo(out);
            write(out, "\r\n");
        }
        write(out, "--" + boundary + "--\r\n");
    }

    private static void write(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] buf = new byte[8192];
                for (int n; (n = is.read(buf)) != -1; )
                    bytes.write(buf, 0, n);
            }
        }
        return bytes.toByteArray();
    }
}
