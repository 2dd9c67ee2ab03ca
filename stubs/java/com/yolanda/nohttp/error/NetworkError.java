// Stand-in for the NoHttp library (not served at a matching version): the NetworkError failure type.
package com.yolanda.nohttp.error;

public class NetworkError extends Exception {
    public NetworkError(String message, Throwable cause) {
        super(message, cause);
    }
}
