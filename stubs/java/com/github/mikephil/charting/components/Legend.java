// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (not served): keeps
// the legend settings the app makes.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * Each enum keeps one constant, unlike the library's, which also have others such as SQUARE,
     * TOP, RIGHT and VERTICAL.
     */
    public enum LegendForm { LINE }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendHorizontalAlignment { LEFT }
    public enum LegendOrientation { HORIZONTAL }

    LegendForm form;
    LegendVerticalAlignment verticalAlignment;
    LegendHorizontalAlignment horizontalAlignment;
    LegendOrientation orientation;
    boolean drawInside;

    public void setForm(LegendForm form) { this.form = form; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { verticalAlignment = a; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { horizontalAlignment = a; }
    public void setOrientation(LegendOrientation o) { orientation = o; }
    public void setDrawInside(boolean inside) { drawInside = inside; }
}
