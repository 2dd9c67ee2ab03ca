/*
 * Per-context singleton that holds the inner image cache, a FileCache under cacheDir/image whose
 * directory is created on the first key lookup.
 */
package com.kb260.bjtzzbtwo.cache;

import android.content.Context;

import com.kb260.bjtzzbtwo.app.BaseApplication;

import java.io.File;

/**
 * 缓存目录管理
 */
public class CacheManager {
    private static CacheManager instance;
    private final Context context;
    private final Cache imageInnerCache;

    private CacheManager(Context context) {
        this.context = context;
        imageInnerCache = new FileCache(new File(context.getCacheDir(), "image"));
    }

    /**
     * Rebuilt when the app context changes. BaseApplication.onCreate must already have run,
     * because the constructor calls getCacheDir on the returned context.
     */
    public static synchronized CacheManager getInstance() {
        Context context = BaseApplication.getAppContext();
        if (instance == null || instance.context != context)
            instance = new CacheManager(context);
        return instance;
    }

    /**
     * 应用内部的图片缓存（裁剪后的头像、背景、照片墙图片）
     */
    public Cache getImageInnerCache() {
        return imageInnerCache;
    }
}
