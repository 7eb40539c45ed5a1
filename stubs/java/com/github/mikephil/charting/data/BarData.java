// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarData (not served): the sets of
// bars a BarChart shows, their bar width, and the grouping of several sets side by side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData() {
        this(new ArrayList<>());
    }

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void addDataSet(IBarDataSet set) { dataSets.add(set); }
    public List<IBarDataSet> getDataSets() { return dataSets; }
    public IBarDataSet getDataSetByIndex(int index) { return dataSets.get(index); }
    public void setBarWidth(float width) { barWidth = width; }
    public float getBarWidth() { return barWidth; }

    /**
     * Places the i-th bar of every set side by side in group i: groups start at fromX, each one
     * (barWidth + barSpace) per set wide plus groupSpace.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int sets = dataSets.size();
        float groupWidth = sets * (barWidth + barSpace) + groupSpace;
        for (int s = 0; s < sets; s++) {
            IBarDataSet set = dataSets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                set.getEntryForIndex(i).setX(fromX + i * groupWidth + groupSpace / 2f
                        + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f);
            }
        }
    }

    /** Smallest (which=0) or largest x, or the largest y (which=2), over all bars; 0 for none. */
    float bound(int which) {
        float result = 0;
        boolean first = true;
        for (IBarDataSet set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float v = which == 2 ? e.getY() : e.getX();
                if (first || (which == 0 ? v < result : v > result)) {
                    result = v;
                }
                first = false;
            }
        }
        return result;
    }

    public float getXMin() { return bound(0); }
    public float getXMax() { return bound(1); }
    public float getYMax() { return bound(2); }
}
