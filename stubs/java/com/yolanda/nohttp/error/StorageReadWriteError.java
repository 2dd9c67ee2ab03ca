// Stand-in for the NoHttp library (not served at a matching version): the StorageReadWriteError failure type.
package com.yolanda.nohttp.error;

public class StorageReadWriteError extends Exception {
    public StorageReadWriteError(String message, Throwable cause) {
        super(message, cause);
    }
}
