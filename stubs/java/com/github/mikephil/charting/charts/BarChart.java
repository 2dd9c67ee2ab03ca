// Stand-in for the MPAndroidChart library (not served at a matching version): a bar chart view that draws its data on a Canvas.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Draws all bars on a Canvas with no touch handling, so pinch zoom, dragging and highlighting do
 * nothing, and the description is never drawn, unlike MPAndroidChart.
 */
public class BarChart extends View {
    private final ComponentBase description = new ComponentBase();
    private final ComponentBase legend = new ComponentBase();
    private final XAxis xAxis = new XAxis();
    private final AxisBase axisLeft = new AxisBase();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private BarData data;
    private boolean pinchZoom = true, drawBarShadow, drawGridBackground = true, fitBars;
    private float phaseY = 1f;

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(10 * getResources().getDisplayMetrics().density);
    }

    public ComponentBase getDescription() { return description; }
    public ComponentBase getLegend() { return legend; }
    public XAxis getXAxis() { return xAxis; }
    public AxisBase getAxisLeft() { return axisLeft; }
    public BarData getData() { return data; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; invalidate(); }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; invalidate(); }
    public void setFitBars(boolean enabled) { fitBars = enabled; invalidate(); }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    /** Grows the bars from the x axis to their height. */
    public void animateY(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textH = paint.getTextSize();
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        // every bar with its colour, ordered by x
        final List<BarEntry> bars = new ArrayList<>();
        final List<Integer> colors = new ArrayList<>();
        float max = 0f;
        for (BarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getValues().size(); i++) {
                BarEntry e = set.getValues().get(i);
                bars.add(e);
                colors.add(set.getColor(i));
                max = Math.max(max, e.getY());
            }
        }
        Integer[] order = new Integer[bars.size()];
        for (int i = 0; i < order.length; i++) order[i] = i;
        Arrays.sort(order, new Comparator<Integer>() {
            @Override
            public int compare(Integer a, Integer b) {
                return Float.compare(bars.get(a).getX(), bars.get(b).getX());
            }
        });
        if (max <= 0f) max = 1f;
        float labelWidth = 0f;  // the widest y-axis label ("1.5" is wider than a max of "2")
        for (int i = 0; i <= 4; i++) labelWidth = Math.max(labelWidth, paint.measureText(format(max * i / 4f)));
        boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float left = getPaddingLeft() + (axisLeft.isEnabled() ? labelWidth + textH / 2 : 0);
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + textH * (bottom ? 1.5f : 2f);
        float bottomY = getHeight() - getPaddingBottom() - (bottom ? textH * 1.5f : textH / 2)
                - (legend.isEnabled() ? textH * 1.5f : 0);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottomY, paint);
        }
        paint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i <= 4 && axisLeft.isEnabled(); i++) {
            float y = bottomY - (bottomY - top) * i / 4f;
            paint.setColor(Color.DKGRAY);
            canvas.drawText(format(max * i / 4f), left - textH / 4, y + textH / 3, paint);
            if (axisLeft.isDrawGridLinesEnabled() && i > 0) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(left, y, right, y, paint);
            }
        }
        float slot = (right - left) / bars.size();
        float barWidth = slot * (fitBars ? 0.85f : 0.7f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int k = 0; k < order.length; k++) {
            BarEntry e = bars.get(order[k]);
            // Bars take equal slots in x order, losing the gaps between x values that
            // MPAndroidChart keeps by placing each bar on a scaled axis.
            float cx = left + slot * (k + 0.5f);
            if (xAxis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                canvas.drawLine(cx, top, cx, bottomY, paint);
            }
            if (drawBarShadow) {
                paint.setColor(Color.rgb(215, 215, 215));
                canvas.drawRect(cx - barWidth / 2, top, cx + barWidth / 2, bottomY, paint);
            }
            // Negative values get no height here, while MPAndroidChart draws them below zero.
            float h = (bottomY - top) * Math.max(0f, e.getY()) / max * phaseY;
            rect.set(cx - barWidth / 2, bottomY - h, cx + barWidth / 2, bottomY);
            paint.setColor(colors.get(order[k]));
            canvas.drawRect(rect, paint);
            paint.setColor(Color.DKGRAY);
            // The first data set's flag rules every bar's value label; MPAndroidChart checks each
            // set.
            if (data.getDataSets().get(0).isDrawValuesEnabled()) {
                canvas.drawText(format(e.getY()), cx, rect.top - textH / 4, paint);
            }
            if (xAxis.isEnabled()) {
                // An entry's data object becomes its label here; MPAndroidChart formats the x
                // value instead.
                String label = e.getData() != null ? e.getData().toString() : format(e.getX());
                canvas.drawText(label, cx, bottom ? bottomY + textH * 1.2f : top - textH * 0.9f, paint);
            }
        }
        paint.setColor(Color.DKGRAY);
        canvas.drawLine(left, bottomY, right, bottomY, paint);
        if (legend.isEnabled()) {
            float y = getHeight() - getPaddingBottom() - textH / 3;
            paint.setTextAlign(Paint.Align.LEFT);
            float x = getPaddingLeft();
            for (BarDataSet set : data.getDataSets()) {
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, y - textH * 0.8f, x + textH * 0.8f, y, paint);
                paint.setColor(Color.DKGRAY);
                canvas.drawText(String.valueOf(set.getLabel()), x + textH, y, paint);
                x += textH * 2 + paint.measureText(String.valueOf(set.getLabel()));
            }
        }
    }

    private static String format(float v) {
        return v == (long) v ? String.valueOf((long) v) : String.format(java.util.Locale.US, "%.1f", v);
    }
}
