// Stand-in for MPAndroidChart's com.github.mikephil.charting.interfaces.datasets.IBarDataSet (not
// served): what BarData and BarChart read from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {
    int getEntryCount();
    BarEntry getEntryForIndex(int index);
    int getColor();
    String getLabel();
}
