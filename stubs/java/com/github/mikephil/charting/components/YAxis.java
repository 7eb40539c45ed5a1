// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (not served).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    /**
     * Only OUTSIDE_CHART here; the library also has INSIDE_CHART.
     */
    public enum YAxisLabelPosition { OUTSIDE_CHART }
    public enum AxisDependency { LEFT, RIGHT }

    final AxisDependency dependency;
    YAxisLabelPosition position;
    float spaceTop = 10f, spaceBottom = 10f;

    public YAxis(AxisDependency dependency) { this.dependency = dependency; }

    public void setPosition(YAxisLabelPosition position) { this.position = position; }
    public void setSpaceTop(float percent) { spaceTop = percent; }
    public void setSpaceBottom(float percent) { spaceBottom = percent; }
}
