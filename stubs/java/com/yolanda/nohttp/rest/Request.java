// Stand-in for the NoHttp library (not served at a matching version): an HTTP request and its parts.
package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Binary;
import com.yolanda.nohttp.RequestMethod;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

public class Request<T> {
    final String url;
    final RequestMethod method;
    final Function<byte[], T> parser;
    final Map<String, String> headers = new LinkedHashMap<>();
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Binary> binaries = new LinkedHashMap<>();
    private Object tag;
    private Object cancelSign;
    private volatile boolean canceled;

    public Request(String url, RequestMethod method, Function<byte[], T> parser) {
        this.url = url;
        this.method = method;
        this.parser = parser;
    }

    /** Form field (query parameter for GET). */
    public void set(String key, String value) {
        params.put(key, value);
    }

    /** File part; the request is then sent as multipart/form-data. */
    public void add(String key, Binary binary) {
        binaries.put(key, binary);
    }

    public void setHeader(String key, String value) {
        headers.put(key, value);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    /** Stops delivery of the result: a cancelled request gets only onFinish. */
    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
