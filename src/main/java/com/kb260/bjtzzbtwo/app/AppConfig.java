/*
 * Resolves the root directory for the app's own files, using external app storage and falling back
 * to internal storage when that is unavailable, and creates it.
 */
package com.kb260.bjtzzbtwo.app;

import android.content.Context;

import java.io.File;

/**
 * 应用目录配置
 */
public class AppConfig {
    private static AppConfig instance;
    private final Context context;
    public final String APP_PATH_ROOT;   // 下载更新包的目录

    private AppConfig(Context context) {
        this.context = context;
        File dir = context.getExternalFilesDir(null);
        if (dir == null) dir = context.getFilesDir();
        dir.mkdirs();
        APP_PATH_ROOT = dir.getAbsolutePath();
    }

    /**
     * Call only after BaseApplication.onCreate has run, because the constructor dereferences the
     * returned context; a different context instance replaces the cached one.
     */
    public static synchronized AppConfig getInstance() {
        Context context = BaseApplication.getAppContext();
        if (instance == null || instance.context != context)
            instance = new AppConfig(context);
        return instance;
    }
}
