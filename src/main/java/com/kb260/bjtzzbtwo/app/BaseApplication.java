/*
 * Publishes process-wide state through statics: the application context, the object cache under
 * files/acache, and flags read by other screens. Realm is initialised here as well, so all of
 * these are ready before any activity is created.
 */
package com.kb260.bjtzzbtwo.app;

import android.app.Application;
import android.content.Context;

import com.kb260.bjtzzbtwo.cache.FileCache;

import java.io.File;

import io.realm.Realm;

public class BaseApplication extends Application {
    private static Context appContext;
    public static String publicKey;          // 服务器动态公钥，为 null 时请求前先获取
    public static boolean deviceIsChange;    // 设备列表有变化，设备页需重新查询
    public static FileCache aCache;          // 对象缓存（用户信息等）

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = this;
        aCache = new FileCache(new File(getFilesDir(), "acache"));
        Realm.init(this);
    }

    public static Context getAppContext() {
        return appContext;
    }
}
