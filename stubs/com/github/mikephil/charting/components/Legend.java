// Stand-in for the MPAndroidChart library: the chart's legend (a plain stand-in that draws nothing).
package com.github.mikephil.charting.components;

public class Legend {

    public void setEnabled(boolean enabled) {
    }
}
