/*
 * Base class for screens: onCreate inflates the subclass layout, binds its views with ButterKnife,
 * registers the activity in AppManager and only then calls initView, so subclasses may use bound
 * fields there. onDestroy unbinds and unregisters the activity. The class also offers back-arrow
 * helpers for toolbars and postRequest overloads that all pass to RequestSender, differing only in
 * whether a loading dialog shows and whether a file is attached.
 */
package com.kb260.bjtzzbtwo.ui.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.kb260.bjtzzbtwo.app.AppManager;
import com.kb260.bjtzzbtwo.nohttp.HttpListener;
import com.yolanda.nohttp.Binary;

import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this at the start of onCreate, so it is null before then.
     */
    protected Context mContext;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    /** 页面根布局（Snackbar 的锚点） */
    public abstract View getView();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // Binding has to follow setContentView, because the views it looks up exist only once the
        // layout is in the window.
        unbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        // Runs last, when the layout, bound fields and mContext are all ready.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }

    /** 标题栏返回箭头，点击关闭页面 */
    public void initToolbarBack(Toolbar toolbar, final Activity activity) {
        // The arrow finishes the activity passed in, which need not be this one.
        toolbar.setNavigationIcon(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
    }

    /** 深色（图片背景）标题栏用：白色返回箭头 */
    public void initToolbarBackWhile(Toolbar toolbar, final Activity activity) {
        Drawable icon = ContextCompat.getDrawable(this, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
        // mutate gives this drawable its own state, so the white tint does not spread to other
        // users of the same back-arrow resource; wrap lets DrawableCompat tint it on older
        // platforms.
        icon = DrawableCompat.wrap(icon.mutate());
        DrawableCompat.setTint(icon, Color.WHITE);
        toolbar.setNavigationIcon(icon);
        toolbar.setNavigationOnClickListener(v -> activity.finish());
    }

    /** 加密请求，请求中显示等待框 */
    public void postRequest(HttpListener<String> listener, String action, String message, List<String> list, String url) {
        // Same as the six-argument form with the loading dialog shown.
        postRequest(listener, action, message, list, url, true);
    }

    /** 加密请求，isLoading 为 false 时不显示等待框（页面有自己的刷新提示） */
    public void postRequest(HttpListener<String> listener, String action, String message, List<String> list,
                            String url, boolean isLoading) {
        // A null key tells RequestSender to build a plain encrypted request instead of an upload.
        RequestSender.post(this, listener, action, message, list, url, null, null, isLoading);
    }

    /** 带文件的加密上传请求 */
    public void postRequest(HttpListener<String> listener, String action, String message, List<String> list,
                            String url, String key, Binary value) {
        // The key names the file part; if a caller passes a null key, RequestSender builds a plain
        // request and value is not sent.
        RequestSender.post(this, listener, action, message, list, url, key, value, true);
    }
}
