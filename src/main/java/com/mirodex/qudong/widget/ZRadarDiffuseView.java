/*
 * Draws an animated radar: rings grow outward from a filled centre circle while fading, and an
 * optional sweep rotates over them. Each onDraw call both renders a frame and advances the ring
 * progress list and the sweep angle. The next frame is scheduled only while toggled is true, so a
 * tap starts or freezes the animation and reports the new state to the OnRadarToggleListener. The
 * centre and maximum radius come from onSizeChanged.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;

import java.util.ArrayList;
import java.util.List;


public class ZRadarDiffuseView extends View {
    private static final String TAG = "ZRadarDiffuseView";
    private int ringAlpha = 255;
    private Paint ringPaint;
    private float innerRadius = 50f;
    private float maxRadius;
    private float currentRadius = 0;
    private float centerX;
    private float centerY;
    private Paint centerPaint;
    private int ringColor;
    private int centerColor;
    private Paint sweepPaint;
    private SweepGradient sweepGradient;
    private int sweepColor = 0x9D00FF00;
    private boolean sweepEnabled = true;
    private int sweepAngle;
    /**
     * Holds each ring's progress from 0 (at innerRadius, opaque) to 1 (at maxRadius, transparent),
     * oldest first. It starts with a single ring at 0.
     */
    private List<Float> ringProgress;
    private Boolean toggled = false;
    /**
     * This progress is added to each ring per drawn frame, so a ring takes 375 frames to go from 0
     * to 1 (300 / 0.8).
     */
    private float ringSpeed = 0.8f / 300f;
    private DecelerateInterpolator interpolator = new DecelerateInterpolator(1f);
    public OnRadarToggleListener radarListener;

    public ZRadarDiffuseView(Context context) {
        this(context, null);
    }

    public ZRadarDiffuseView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZRadarDiffuseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        centerColor = context.getResources().getColor(R.color.colorAccent);
        ringColor = context.getResources().getColor(R.color.colorPrimary);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZRadarDiffuseView);
        sweepEnabled = typedArray.getBoolean(R.styleable.ZRadarDiffuseView_rd3_sweep_enabled, true);
        ringColor = typedArray.getColor(R.styleable.ZRadarDiffuseView_rd0_ring_color, ringColor);
        // getDimension returns pixels. When the attribute is absent, the default of 100 replaces
        // the field initialiser of 50.
        innerRadius = typedArray.getDimension(R.styleable.ZRadarDiffuseView_rd1_inner_radius, 100f);
        centerColor = typedArray.getColor(R.styleable.ZRadarDiffuseView_rd2_center_color, centerColor);
        typedArray.recycle();
        initPaints();
    }

    /**
     * Linear interpolation. With innerRadius 100, maxRadius 150 and t 0.5 it gives 125, and
     * lerp(255, 0, 0.5) gives 127.5, which the cast turns into an alpha of 127.
     */
    private float lerp(float a, float b, @FloatRange(from = 0.0, to = 1.0) final float t) {
        return a + (b - a) * t;
    }

    private void initPaints() {
        ringProgress = new ArrayList<>();
        ringProgress.add(0f);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setDither(true);
        ringPaint.setColor(ringColor);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(4);
        centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setDither(true);
        centerPaint.setStyle(Paint.Style.FILL);
        centerPaint.setColor(centerColor);
        sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        sweepPaint.setDither(true);
        sweepPaint.setColor(sweepColor);
    }

    public void setToggled(Boolean toggle) {
        toggled = toggle;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The gradient is rebuilt each frame from the current centre, which is known only after
        // onSizeChanged. It runs from fully transparent colour 0 to ringColor around the circle.
        sweepGradient = new SweepGradient(centerX, centerY, 0, ringColor);
        sweepPaint.setShader(sweepGradient);
        for (int i = 0; i < ringProgress.size(); i++) {
            float progress = ringProgress.get(i);
            currentRadius = lerp(innerRadius, maxRadius, progress);
            ringAlpha = (int) lerp(255, 0, progress);
            ringPaint.setAlpha(ringAlpha);
            canvas.drawCircle(centerX, centerY, currentRadius, ringPaint);
            // A ring stops advancing once its progress reaches 1, so it stays at the outer edge
            // until it is removed from the front of the list.
            if (progress < 1) {
                ringProgress.set(i, progress + ringSpeed);
            }
        }
        // currentRadius holds the last ring drawn, the newest. A new ring spawns once the newest
        // has covered a third of the way from innerRadius to maxRadius.
        if (currentRadius > lerp(innerRadius, maxRadius, 1f / 3f)) {
            ringProgress.add(0f);
        }
        // A new ring spawns about every 125 frames, a third of 375. Dropping the oldest when the
        // list reaches six keeps at most five rings after each frame.
        if (ringProgress.size() >= 6) {
            ringProgress.remove(0);
        }
        if (sweepEnabled) {
            canvas.save();
            canvas.rotate(sweepAngle, centerX, centerY);
            canvas.drawCircle(centerX, centerY, maxRadius, sweepPaint);
            // The sweep turns one degree per frame and wraps back to 0 once it reaches 360.
            if (sweepAngle < 360) {
                sweepAngle += 1;
            } else if (sweepAngle == 360) {
                sweepAngle = 0;
            }
            canvas.restore();
        }
        canvas.drawCircle(centerX, centerY, innerRadius, centerPaint);
        // Requesting another frame only while toggled keeps the animation going. When toggled
        // becomes false, the last frame stays on screen.
        if (toggled) {
            postInvalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division happens before the float assignment. A 400×301 view gives a centre of
        // (200, 150) and a maxRadius of 150, the largest circle that fits.
        centerX = w / 2;
        centerY = h / 2;
        maxRadius = Math.min(centerX, centerY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Each press flips toggled and reports the new state to radarListener; up and move
            // events do nothing here.
            case MotionEvent.ACTION_DOWN:
                //手指按下屏幕
                if (toggled) {
                    setToggled(false);
                    radarListener.onRadarToggled(false);
                } else {
                    setToggled(true);
                    radarListener.onRadarToggled(true);
                }
                postInvalidate();
                break;
            case MotionEvent.ACTION_UP:
                //手指离开屏幕
                break;
            case MotionEvent.ACTION_MOVE:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnRadarClickListener(OnRadarToggleListener listener) {
        this.radarListener = listener;
    }

    /**
     * This switches only the sweep, not the rings or the toggle.
     */
    public void setRadarBool(boolean enabled) {
        this.sweepEnabled = enabled;
        postInvalidate();
    }

    public interface OnRadarToggleListener {
        void onRadarToggled(boolean isToggled);
    }
}
