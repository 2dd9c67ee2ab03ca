/*
 * Wraps a MaterialHeader set up with four spinner colours, full-width wrap-content layout params,
 * and 15 dp top and 10 dp bottom padding. getHeader always returns the one view built here, so it
 * can have only one parent. Padding scales with density, e.g. 15 dp is 45 px at density 3.
 */
package com.kb260.bjtzzbtwo.ui.widget;

import android.content.Context;
import android.view.ViewGroup;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.MaterialHeader;

/**
 * 下拉刷新用的Material风格头部：配好颜色和上下留白，调用方再把它设给PtrFrameLayout
 */
public class MyMaterialHeader {

    private final MaterialHeader mHeader;

    public MyMaterialHeader(Context context) {
        mHeader = new MaterialHeader(context);
        mHeader.setColorSchemeColors(new int[]{0xFFF44336, 0xFF4CAF50, 0xFF2196F3, 0xFFFF9800});
        mHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        float density = context.getResources().getDisplayMetrics().density;
        mHeader.setPadding(0, (int) (15 * density), 0, (int) (10 * density));
    }

    public MaterialHeader getHeader() {
        return mHeader;
    }
}
