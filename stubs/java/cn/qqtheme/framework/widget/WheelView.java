// Stand-in for the AndroidPicker library (not served at a matching version): one wheel of text items (a NumberPicker).
package cn.qqtheme.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    /** Look of the selection lines; ratio is the share of the wheel width they leave out. */
    public static class LineConfig {
        private final float ratio;

        public LineConfig(float ratio) {
            this.ratio = ratio;
        }

        public float getRatio() {
            return ratio;
        }
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Shows the items (an empty list shows one blank row) with the given one selected. */
    public void setItems(List<String> items, int selected) {
        String[] values = items.isEmpty() ? new String[]{""} : items.toArray(new String[0]);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(Math.max(0, Math.min(selected, values.length - 1)));
        setWrapSelectorWheel(false);
    }
}
