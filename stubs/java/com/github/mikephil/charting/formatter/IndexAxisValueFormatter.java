// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.IndexAxisValueFormatter (not
// served): the label at the value's rounded index, or "" outside the labels.
package com.github.mikephil.charting.formatter;

import java.util.Collection;

public class IndexAxisValueFormatter extends ValueFormatter {
    private final String[] values;

    public IndexAxisValueFormatter(String[] values) {
        this.values = values == null ? new String[0] : values;
    }

    public IndexAxisValueFormatter(Collection<String> values) {
        this(values.toArray(new String[0]));
    }

    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        return index >= 0 && index < values.length ? values[index] : "";
    }
}
