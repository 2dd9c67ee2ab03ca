/*
 * Draws a gauge along one 270-degree path: a grey track, a red-to-green arc whose length follows a
 * value from 0 to 100, and the rounded value as centred text. onSizeChanged fits the oval into the
 * view and builds the shader that onDraw uses. setCurrentValues clamps the value and redraws.
 */
package com.kb260.bjtzzbtwo.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * 安全指数仪表盘：灰色底弧 + 按当前值（满分 100）绘制的彩色弧，中间显示数值。
 */
public class ColorArcProgressBar extends View {

    private static final float START_ANGLE = 135;
    private static final float SWEEP_ANGLE = 270;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float density;
    private float currentValues;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStrokeWidth(10 * density);
        trackPaint.setColor(0xFFE0E0E0);
        // Copies the track's stroke settings, so both arcs have the same width and round caps; the
        // shader set in onSizeChanged replaces the grey.
        arcPaint.set(trackPaint);
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** 设置当前值（0-100）并重绘 */
    public void setCurrentValues(float currentValues) {
        // For example, 120 becomes 100 and -5 becomes 0, so the arc never sweeps past the track.
        this.currentValues = Math.max(0, Math.min(100, currentValues));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (200 * density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insets by half the stroke so the stroke stays inside the smaller side. At 400 by 300 px
        // with a 30 px stroke, half is 135 and the oval spans x 65 to 335 and y 15 to 285.
        float half = (Math.min(w, h) - trackPaint.getStrokeWidth()) / 2;
        oval.set(w / 2f - half, h / 2f - half, w / 2f + half, h / 2f + half);
        // 红 -> 黄 -> 绿，从弧的起点开始
        SweepGradient gradient = new SweepGradient(oval.centerX(), oval.centerY(),
                new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.RED}, new float[]{0f, 0.375f, 0.75f, 1f});
        Matrix matrix = new Matrix();
        // Rotating by the start angle puts red at the arc's start, yellow 135 degrees along and
        // green at its end, 270 degrees along.
        matrix.setRotate(START_ANGLE, oval.centerX(), oval.centerY());
        gradient.setLocalMatrix(matrix);
        arcPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, trackPaint);
        // For example, a value of 40 sweeps 108 degrees.
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * currentValues / 100, false, arcPaint);
        float baseline = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(Math.round(currentValues)), oval.centerX(), baseline, textPaint);
    }
}
