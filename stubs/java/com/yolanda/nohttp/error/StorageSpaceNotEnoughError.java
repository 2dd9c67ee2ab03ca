// Stand-in for the NoHttp library (not served at a matching version): the StorageSpaceNotEnoughError failure type.
package com.yolanda.nohttp.error;

public class StorageSpaceNotEnoughError extends Exception {
    public StorageSpaceNotEnoughError(String message, Throwable cause) {
        super(message, cause);
    }
}
