/*
 * Opens the detail screen of a disarmed device whose seeded positions today add 1.5 km and 0.5 km.
 * It checks the four-cell grid of plate, registration date, insurance and total mileage, and the
 * seven-day bar chart whose newest bar holds today's 2 km and today's date. The chart is then
 * drawn on a bitmap canvas that records any right-aligned text that would start left of the view.
 * Any y-axis label cut off at the left edge therefore fails the test.
 */
package com.kb260.bjtzzbtwo.ui.device;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.kb260.bjtzzbtwo.R;
import com.kb260.bjtzzbtwo.utils.DateUtils;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import appserver.AppRunner;
import appserver.AppServer;

import static org.junit.Assert.assertEquals;

public class DeviceDetailActivityTest extends DeviceTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)  // text measured as drawn
    public void deviceDetailShowsTheGridAndTheLastSevenDaysChart() {
        // The steps add up to 1.5 + 0.5 = 2 km, expected as total mileage 2.00 and as the height
        // of the last bar.
        AppServer.Device d = device("小白", 0, 1.5, 0.5);
        deviceTab();
        waitFor(() -> panel(DISARMED));
        tap(tab.getActivity(), R.id.llDeviceDetail);
        DeviceDetailActivity detail = app.top(DeviceDetailActivity.class);
        RecyclerView grid = (RecyclerView) detail.findViewById(R.id.rvDeviceDetail);
        // Four grid cells, each holding a label and its value, give the eight texts below.
        waitFor(() -> grid.getChildCount() == 4);
        assertEquals(Arrays.asList("车牌号", d.plateno, "登记日期", "2024-01-02 03:04:05", "盗抢险", "2025-01-02", "总里程", "2.00"),
                AppRunner.texts(grid));
        List<BarEntry> bars = ((BarChart) detail.findViewById(R.id.chart)).getData().getDataSets().get(0).getValues();
        assertEquals(7, bars.size());
        assertEquals(2f, bars.get(6).getY(), 0);
        assertEquals(0f, bars.get(0).getY(), 0);
        assertEquals(DateUtils.getPassedSevenDays().get(6), bars.get(6).getData());
        BarChart chart = (BarChart) detail.findViewById(R.id.chart);
        List<String> clipped = new ArrayList<>();  // y-axis labels (drawn right-aligned) that start left of the view
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Right-aligned text ends at x, so it starts at x minus its width; x below the
                // width means the start is off the left edge. Example: a 30 px wide label drawn at
                // x = 20 starts at -10 and is recorded.
                if (paint.getTextAlign() == Paint.Align.RIGHT && x < paint.measureText(text)) clipped.add(text);
            }
        });
        assertEquals(new ArrayList<String>(), clipped);
    }
}
