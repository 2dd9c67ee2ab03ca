// Stand-in for the NoHttp library (not served at a matching version): a Binary read from a stream.
package com.yolanda.nohttp;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BasicBinary implements Binary {
    private final String fileName;
    private final String mimeType;

    protected BasicBinary(String fileName, String mimeType) {
        this.fileName = fileName;
        this.mimeType = mimeType;
    }

    protected abstract InputStream getInputStream() throws IOException;

    @Override
    public String getFileName() {
        return fileName;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        try (InputStream in = getInputStream()) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) != -1; )
                out.write(buf, 0, n);
        }
    }
}
