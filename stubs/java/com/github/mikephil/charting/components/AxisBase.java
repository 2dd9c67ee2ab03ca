// Stand-in for the MPAndroidChart library (not served at a matching version): an axis with optional grid lines.
package com.github.mikephil.charting.components;

public class AxisBase extends ComponentBase {
    protected boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }
}
