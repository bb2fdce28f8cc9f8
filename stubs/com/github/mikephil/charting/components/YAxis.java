// Stand-in for the MPAndroidChart library: a y axis of the chart (a plain stand-in that draws nothing).
package com.github.mikephil.charting.components;

public class YAxis {

    public void setAxisMinimum(float min) {
    }

    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }
}
