// Stand-in for the NoHttp library (not served at a matching version): what to download and where to.
package com.yolanda.nohttp.download;

public class DownloadRequest {
    final String url;
    final String folder;
    final String fileName;
    final boolean isRange;
    final boolean deleteOld;

    public DownloadRequest(String url, String folder, String fileName, boolean isRange, boolean deleteOld) {
        this.url = url;
        this.folder = folder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.deleteOld = deleteOld;
    }
}
