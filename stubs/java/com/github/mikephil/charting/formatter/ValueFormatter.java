// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (not served):
// turns a value or an axis position into the text drawn for it.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
