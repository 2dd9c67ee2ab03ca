// Stand-in for the NoHttp library (not served at a matching version): the UnKnownHostError failure type.
package com.yolanda.nohttp.error;

public class UnKnownHostError extends Exception {
    public UnKnownHostError(String message, Throwable cause) {
        super(message, cause);
    }
}
