// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (not served):
// the text BarChart draws in its lower right corner when enabled.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
    private String text = "Description Label";

    public void setText(String text) { this.text = text; }
    public String getText() { return text; }
}
