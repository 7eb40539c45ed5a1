// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (not served): a
// labelled list of bars with their colour and value-text settings.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet implements IBarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int color = Color.rgb(140, 234, 255);
    private int valueTextColor = Color.BLACK;
    /**
     * formLineWidth and formSize start at 0 here, where the library starts them at NaN, meaning
     * the legend's own sizes.
     */
    private float valueTextSize = 17f, formLineWidth, formSize;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private ValueFormatter valueFormatter;

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    @Override public int getEntryCount() { return entries.size(); }
    @Override public BarEntry getEntryForIndex(int index) { return entries.get(index); }
    @Override public int getColor() { return color; }
    @Override public String getLabel() { return label; }
    public void setColor(int color) { this.color = color; }
    public void setValueTextColor(int color) { valueTextColor = color; }
    public int getValueTextColor() { return valueTextColor; }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public float getValueTextSize() { return valueTextSize; }
    public void setFormLineWidth(float width) { formLineWidth = width; }
    public void setFormSize(float size) { formSize = size; }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public void setAxisDependency(YAxis.AxisDependency dependency) { axisDependency = dependency; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
    /**
     * Gives null when no formatter was set, where the library falls back to its default formatter.
     */
    public ValueFormatter getValueFormatter() { return valueFormatter; }
}
