// Stand-in for the NoHttp library (not served at a matching version): the URLError failure type.
package com.yolanda.nohttp.error;

public class URLError extends Exception {
    public URLError(String message, Throwable cause) {
        super(message, cause);
    }
}
