// Stand-in for the AndroidPicker library (not served at a matching version): picks a year/month/day inside a range.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.widget.WheelView;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;

    public interface OnYearMonthDayPickListener {
        /** Month and day come zero-padded ("01"). */
        void onDatePicked(String year, String month, String day);
    }

    private final int mode;
    private int[] start, end, selected;
    private OnYearMonthDayPickListener listener;
    private WheelView yearWheel, monthWheel, dayWheel;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        this.mode = mode;
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        start = new int[]{year - 10, 1, 1};
        end = new int[]{year + 10, 12, 31};
        selected = new int[]{year, now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
    }

    public void setRangeStart(int year, int month, int day) { start = new int[]{year, month, day}; }
    public void setRangeEnd(int year, int month, int day) { end = new int[]{year, month, day}; }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.listener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout layout = new LinearLayout(activity);
        yearWheel = newWheel();
        monthWheel = newWheel();
        dayWheel = newWheel();
        layout.addView(yearWheel);
        layout.addView(monthWheel);
        layout.addView(dayWheel);
        yearWheel.setOnValueChangedListener((p, o, n) -> refresh(start[0] + n, selected[1], selected[2]));
        monthWheel.setOnValueChangedListener((p, o, n) -> refresh(selected[0], minMonth(selected[0]) + n, selected[2]));
        dayWheel.setOnValueChangedListener((p, o, n) -> selected[2] = minDay(selected[0], selected[1]) + n);
        refresh(selected[0], selected[1], selected[2]);
        return layout;
    }

    private int minMonth(int y) { return y == start[0] ? start[1] : 1; }
    private int minDay(int y, int m) { return y == start[0] && m == start[1] ? start[2] : 1; }

    /** Clamps the date into the range and rebuilds the three wheels around it. */
    private void refresh(int y, int m, int d) {
        y = clamp(y, start[0], end[0]);
        m = clamp(m, minMonth(y), y == end[0] ? end[1] : 12);
        int maxDay = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        d = clamp(d, minDay(y, m), y == end[0] && m == end[1] ? Math.min(end[2], maxDay) : maxDay);
        selected = new int[]{y, m, d};
        fill(yearWheel, start[0], end[0], y, "%d年");
        fill(monthWheel, minMonth(y), y == end[0] ? end[1] : 12, m, "%02d月");
        fill(dayWheel, minDay(y, m), y == end[0] && m == end[1] ? Math.min(end[2], maxDay) : maxDay, d, "%02d日");
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(v, max));
    }

    private static void fill(WheelView wheel, int min, int max, int value, String format) {
        List<String> items = new ArrayList<>();
        for (int i = min; i <= max; i++) items.add(String.format(Locale.US, format, i));
        wheel.setItems(items, value - min);
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onDatePicked(String.valueOf(selected[0]), String.format(Locale.US, "%02d", selected[1]),
                    String.format(Locale.US, "%02d", selected[2]));
        }
    }
}
