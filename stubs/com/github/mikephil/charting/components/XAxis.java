// Stand-in for the MPAndroidChart library: the chart's x axis (a plain stand-in that draws nothing).
package com.github.mikephil.charting.components;

public class XAxis {

    public enum XAxisPosition {
        BOTTOM
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setTextColor(int color) {
    }

    public void setTextSize(float size) {
    }

    public void setPosition(XAxisPosition position) {
    }
}
