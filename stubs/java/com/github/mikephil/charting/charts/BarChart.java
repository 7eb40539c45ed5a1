// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.BarChart (not served): a View
// that keeps its BarData and draws it as plain rectangles scaled to the axis range (the axis
// minimum/maximum the app set, else the data's), with the left axis' limit lines, the x labels from
// the X axis' formatter, the bar values and the description; zoom widens and moves the bars
// through the touch matrix's x scale and translation.
// Gesture, border, shadow and animation settings are kept as given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Description description = new Description();
    private BarData data;
    /**
     * These flags are only stored. This chart has no touch handling at all, while the library
     * chart drags, scales, double-tap-zooms and highlights by touch as they allow.
     */
    boolean doubleTapToZoom = true, dragEnabled = true, scaleXEnabled = true, scaleYEnabled = true;
    boolean touchEnabled = true, pinchZoom, drawGridBackground, drawBarShadow, highlightFullBar, drawBorders;
    int animationXMillis, animationYMillis;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    public Legend getLegend() { return legend; }
    public Description getDescription() { return description; }
    public void setDescription(Description description) { this.description = description; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public BarData getData() { return data; }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void clear() {
        data = null;
        invalidate();
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setDragEnabled(boolean enabled) { dragEnabled = enabled; }
    public void setScaleXEnabled(boolean enabled) { scaleXEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { scaleYEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleXEnabled = enabled; scaleYEnabled = enabled; }
    public void setTouchEnabled(boolean enabled) { touchEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean enabled) { drawGridBackground = enabled; }
    public void setDrawBarShadow(boolean enabled) { drawBarShadow = enabled; }
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }
    public void setDrawBorders(boolean enabled) { drawBorders = enabled; }
    /**
     * animateX and animateY only record the duration and redraw once. The library chart runs an
     * animator that grows the bars over that time.
     */
    public void animateX(int millis, Easing.EasingFunction easing) { animationXMillis = millis; invalidate(); }
    public void animateY(int millis, Easing.EasingFunction easing) { animationYMillis = millis; invalidate(); }
    public void resetViewPortOffsets() { invalidate(); }

    public void zoom(float scaleX, float scaleY, float x, float y) {
        viewPortHandler.getMatrixTouch().postScale(scaleX, scaleY, x, y);
        invalidate();
    }

    public void zoomIn() {
        zoom(1.4f, 1.4f, getWidth() / 2f, getHeight() / 2f);
    }

    public void fitScreen() {
        viewPortHandler.getMatrixTouch().reset();
        invalidate();
    }

    public void resetZoom() {
        fitScreen();
    }

    /**
     * No legend, y-axis labels, grid lines, borders or grid background are drawn here, and the
     * right axis is ignored. The library chart draws each of these when it is enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float labelHeight = xAxis.isEnabled() ? xAxis.getTextSize() * density * 1.6f : 0;
        float width = getWidth(), height = getHeight() - labelHeight;
        if (data == null || width <= 0 || height <= 0) {
            return;
        }
        float half = data.getBarWidth() / 2f;
        float xMin = xAxis.getAxisMinimum(data.getXMin() - half);
        float xMax = xAxis.getAxisMaximum(data.getXMax() + half);
        float yMin = axisLeft.getAxisMinimum(0f);
        float yMax = axisLeft.getAxisMaximum(Math.max(data.getYMax(), yMin + 1f));
        float xRange = xMax > xMin ? xMax - xMin : 1f, yRange = yMax > yMin ? yMax - yMin : 1f;
        float[] m = new float[9];
        viewPortHandler.getMatrixTouch().getValues(m);
        paint.setTextAlign(Paint.Align.CENTER);
        for (IBarDataSet set : data.getDataSets()) {
            // As in the library: values only below 100 visible bars, and at most labelCount x labels.
            boolean drawValues = set.getEntryCount() < 100 * m[Matrix.MSCALE_X];
            int labelStep = (int) Math.ceil(set.getEntryCount() / (xAxis.getLabelCount() + 1.0));
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                // Zoom and pan move and widen the bars, not the text.
                float left = (e.getX() - half - xMin) / xRange * width * m[Matrix.MSCALE_X] + m[Matrix.MTRANS_X];
                float right = (e.getX() + half - xMin) / xRange * width * m[Matrix.MSCALE_X] + m[Matrix.MTRANS_X];
                float top = height - (Math.min(e.getY(), yMax) - yMin) / yRange * height;
                paint.setColor(set.getColor());
                canvas.drawRect(left, Math.min(top, height), right, height, paint);
                if (drawValues && set instanceof BarDataSet && ((BarDataSet) set).isDrawValuesEnabled()) {
                    BarDataSet bars = (BarDataSet) set;
                    ValueFormatter f = bars.getValueFormatter();
                    paint.setColor(bars.getValueTextColor());
                    paint.setTextSize(bars.getValueTextSize() * density);
                    canvas.drawText(f == null ? String.valueOf(e.getY()) : f.getFormattedValue(e.getY()),
                            (left + right) / 2f, top - 2 * density, paint);
                }
                if (i % labelStep == 0 && xAxis.isEnabled() && xAxis.getValueFormatter() != null) {
                    paint.setColor(0xFF555555);
                    paint.setTextSize(xAxis.getTextSize() * density);
                    canvas.drawText(xAxis.getValueFormatter().getFormattedValue(e.getX()),
                            (left + right) / 2f, height + labelHeight * 0.8f, paint);
                }
            }
        }
        for (LimitLine line : axisLeft.getLimitLines()) {
            float y = height - (line.getLimit() - yMin) / yRange * height;
            paint.setColor(line.getLineColor());
            paint.setStrokeWidth(line.getLineWidth());
            canvas.drawLine(0, y, width, y, paint);
        }
        if (description.isEnabled() && description.getText() != null) {
            paint.setColor(0xFF000000);
            paint.setTextSize(description.getTextSize() * density);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), width, height - 2 * density, paint);
        }
    }
}
