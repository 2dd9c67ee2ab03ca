// Stand-in for the NoHttp library (not served at a matching version): the ServerError failure type.
package com.yolanda.nohttp.error;

public class ServerError extends Exception {
    public ServerError(String message, Throwable cause) {
        super(message, cause);
    }
}
