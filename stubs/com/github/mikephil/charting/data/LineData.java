// Stand-in for the MPAndroidChart library: the data sets of a line chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets = new ArrayList<>();

    public void addDataSet(LineDataSet dataSet) {
        dataSets.add(dataSet);
    }

    /** Nothing is derived from the data sets, so there is nothing to recompute. */
    public void notifyDataChanged() {
    }
}
