// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (not served).
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    /**
     * Only BOTTOM here, unlike the library.
     */
    public enum XAxisPosition { BOTTOM }

    XAxisPosition position;

    public void setPosition(XAxisPosition position) { this.position = position; }
}
