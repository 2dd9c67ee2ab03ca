/*
 * Maps each key to one file in a directory. Image files are reached through their path, and
 * Serializable objects are written and read back with Java serialization. A failed write or read
 * deletes the file, so a broken entry reads as missing the next time.
 */
package com.kb260.bjtzzbtwo.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 文件缓存：每个 key 对应目录下的一个文件（图片文件，或序列化保存的对象）
 */
public class FileCache extends Cache {
    private final File directory;

    public FileCache(File directory) {
        this.directory = directory;
    }

    @Override
    public File getDirectory() {
        return directory;
    }

    @Override
    public boolean exist(String key) {
        return file(key).exists();
    }

    @Override
    public String getAbsolutePath(String key) {
        return file(key).getAbsolutePath();
    }

    @Override
    public boolean deleteCacheItem(String key) {
        return file(key).delete();
    }

    public void put(String key, Serializable value) {
        File file = file(key);
        // On failure the file is deleted, so a partly written stream is never read back later as a
        // cached object.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * 读取缓存的对象，没有或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        File file = file(key);
        if (!file.exists()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
    }

    /**
     * Creates the directory on every lookup so callers never hit a missing parent; the key is used
     * as the file name exactly as given.
     */
    private File file(String key) {
        directory.mkdirs();
        return new File(directory, key);
    }
}
