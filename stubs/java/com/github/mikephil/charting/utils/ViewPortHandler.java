// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler (not served): the
// zoom/pan matrix BarChart draws its bars through.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

public class ViewPortHandler {
    private final Matrix matrixTouch = new Matrix();

    public Matrix getMatrixTouch() {
        return matrixTouch;
    }
}
