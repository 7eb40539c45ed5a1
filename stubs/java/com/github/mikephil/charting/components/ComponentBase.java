// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (not served):
// the settings shared by axes, legend and description.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;

    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public boolean isEnabled() { return enabled; }
    public void setTextSize(float size) { textSize = size; }
    public float getTextSize() { return textSize; }
}
