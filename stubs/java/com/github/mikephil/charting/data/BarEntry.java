// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarEntry (not served): one bar's
// x position and value.
package com.github.mikephil.charting.data;

public class BarEntry {
    private float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() { return x; }
    public void setX(float x) { this.x = x; }
    public float getY() { return y; }
}
