/*
 * Abstract file cache: subclasses supply the directory and the per-key existence check, path
 * lookup and deletion, and clear removes the whole directory through FileUtil.
 */
package com.kb260.bjtzzbtwo.cache;

import com.imnjh.imagepicker.util.FileUtil;

import java.io.File;

public abstract class Cache {

    public abstract File getDirectory();

    public abstract boolean exist(String key);

    public abstract String getAbsolutePath(String key);

    public abstract boolean deleteCacheItem(String key);

    public void clear() {
        FileUtil.deleteDirectory(getDirectory());
    }

}
