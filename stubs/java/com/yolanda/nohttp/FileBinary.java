// Stand-in for the NoHttp library (not served at a matching version): a file to upload.
package com.yolanda.nohttp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class FileBinary extends BasicBinary {
    private final File file;

    public FileBinary(File file) {
        super(file.getName(), mimeOf(file.getName()));
        this.file = file;
    }

    private static String mimeOf(String name) {
        String type = URLConnection.guessContentTypeFromName(name);
        return type != null ? type : "application/octet-stream";
    }

    @Override
    protected InputStream getInputStream() throws IOException {
        return new FileInputStream(file);
    }
}
