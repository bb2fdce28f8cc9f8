// Stand-in for the MPAndroidChart library: the chart's description text (a plain stand-in that draws nothing).
package com.github.mikephil.charting.components;

public class Description {

    public void setEnabled(boolean enabled) {
    }

    public void setTextColor(int color) {
    }
}
