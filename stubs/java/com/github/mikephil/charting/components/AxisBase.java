// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.AxisBase (not served): the
// axis range, labels and limit lines that BarChart uses when it draws.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    boolean customMin, customMax;
    float axisMinimum, axisMaximum;
    float granularity = 1f;
    boolean drawAxisLine = true, drawGridLines = true, centerAxisLabels;
    int labelCount = 6;
    boolean forceLabels;
    ValueFormatter valueFormatter;
    final List<LimitLine> limitLines = new ArrayList<>();

    public void setAxisMinimum(float min) { customMin = true; axisMinimum = min; }
    public void setAxisMaximum(float max) { customMax = true; axisMaximum = max; }
    public void resetAxisMaximum() { customMax = false; }
    /** The minimum the app set, else the given one from the data. */
    public float getAxisMinimum(float dataMin) { return customMin ? axisMinimum : dataMin; }
    public float getAxisMaximum(float dataMax) { return customMax ? axisMaximum : dataMax; }
    public void setGranularity(float granularity) { this.granularity = granularity; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public void setDrawGridLines(boolean draw) { drawGridLines = draw; }
    public void setCenterAxisLabels(boolean center) { centerAxisLabels = center; }
    /** As in the library, at most 25 labels. */
    public void setLabelCount(int count, boolean force) { labelCount = Math.max(2, Math.min(25, count)); forceLabels = force; }
    public int getLabelCount() { return labelCount; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    public ValueFormatter getValueFormatter() { return valueFormatter; }
    public void addLimitLine(LimitLine line) { limitLines.add(line); }
    public List<LimitLine> getLimitLines() { return limitLines; }
}
