/*
 * Draws a ring-shaped progress indicator: a full light grey circle and, over it, a blue arc with
 * round caps whose sweep is proportional to a value clamped to 0..100. setProgress stores the
 * value and invalidates the view. onDraw recomputes the square ring bounds from the current size
 * on every draw.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The step ring on the Home tab: a grey track and, from the top clockwise, an arc for the
 * progress out of 100.
 */
public class CircularSeekBar extends View {
    private static final int MAX = 100;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress = 0;

    public CircularSeekBar(Context context) {
        this(context, null);
    }

    public CircularSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 8 dp converted to pixels, so 24 px at density 3. Both paints share it, so
        // the arc lies exactly over the track.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.rgb(224, 224, 224));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.rgb(30, 136, 229));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring is inset by half the stroke because a stroke is centred on its path; without
        // the inset, its outer half would be clipped at the view's edges.
        float inset = trackPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        bounds.set(inset, inset, size - inset, size - inset);
        // Centres the square in a view that is not square: at 300x200 the size is 200, so the ring
        // shifts 50 px right and 0 down.
        bounds.offset((getWidth() - size) / 2f, (getHeight() - size) / 2f);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // The start angle -90 is twelve o'clock. Progress 25 sweeps 360*25/100 = 90 degrees and
        // ends at three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / MAX, false, progressPaint);
    }
}
