// Stand-in for the NoHttp library (not served at a matching version): the TimeoutError failure type.
package com.yolanda.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
