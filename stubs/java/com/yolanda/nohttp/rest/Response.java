// Stand-in for the NoHttp library (not served at a matching version): the outcome of a Request.
package com.yolanda.nohttp.rest;

public class Response<T> {
    private final Request<T> request;
    private final T result;
    private final Exception exception;

    Response(Request<T> request, T result, Exception exception) {
        this.request = request;
        this.result = result;
        this.exception = exception;
    }

    /** The parsed body, null when the request failed. */
    public T get() {
        return result;
    }

    /** The request's tag. */
    public Object getTag() {
        return request.getTag();
    }

    /** Why the request failed, null on success. */
    public Exception getException() {
        return exception;
    }
}
