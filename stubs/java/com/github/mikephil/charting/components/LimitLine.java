// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.LimitLine (not served): a
// horizontal line at a value on the Y axis, drawn by BarChart.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);
    private int textColor = Color.BLACK;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() { return limit; }
    public String getLabel() { return label; }
    public void setLineWidth(float width) { lineWidth = width; }
    public float getLineWidth() { return lineWidth; }
    public void setLineColor(int color) { lineColor = color; }
    public int getLineColor() { return lineColor; }
    public void setTextColor(int color) { textColor = color; }
    public int getTextColor() { return textColor; }
}
