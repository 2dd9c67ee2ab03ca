// Stand-in for the NoHttp library (not served at a matching version): factory for requests.
package com.yolanda.nohttp;

import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.rest.Request;

import java.nio.charset.StandardCharsets;

public final class NoHttp {
    private NoHttp() {
    }

    /** A request whose body is read as UTF-8 text. */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method, body -> new String(body, StandardCharsets.UTF_8));
    }

    /** Downloads url to folder/fileName; isRange resumes a partial download, deleteOld replaces an existing file. */
    public static DownloadRequest createDownloadRequest(String url, String folder, String fileName,
                                                        boolean isRange, boolean deleteOld) {
        return new DownloadRequest(url, folder, fileName, isRange, deleteOld);
    }
}
