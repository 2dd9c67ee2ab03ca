/*
 * Tracks live activities in a stack so they can be finished singly, by class, or all at once, and
 * ends the process on exit. Activities register and unregister themselves, and each finish path
 * also removes the activity from the stack before finishing it.
 */
package com.kb260.bjtzzbtwo.app;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity 栈管理：BaseActivity 创建时加入、销毁时移除
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** 已销毁的 Activity 出栈 */
    public void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /** 结束当前（最后加入的）Activity */
    public void finishActivity() {
        if (!activityStack.isEmpty()) finish(activityStack.lastElement());
    }

    /** 结束指定类的所有 Activity */
    public void finishActivity(Class<?> cls) {
        // Iterates a copy because finish() removes from activityStack, and removing from the stack
        // while iterating it directly would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack))
            if (activity.getClass().equals(cls)) finish(activity);
    }

    public void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activityStack)) finish(activity);
    }

    /**
     * 退出应用：结束所有 Activity，isBackground 为 false 时结束进程
     */
    public void AppExit(Context context, boolean isBackground) {
        finishAllActivity();
        // With isBackground false the process is killed straight after the finish requests,
        // without waiting for the activities' onDestroy.
        if (!isBackground) Process.killProcess(Process.myPid());
    }

    private void finish(Activity activity) {
        activityStack.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }
}
