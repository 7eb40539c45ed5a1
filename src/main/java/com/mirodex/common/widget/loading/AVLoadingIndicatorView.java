package com.mirodex.common.widget.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading spinner: eight balls on a circle whose size and alpha fade around it, turning one step
 * every 100 ms while shown. Only the "BallSpinFadeLoaderIndicator" look is drawn.
 */
public class AVLoadingIndicatorView extends View {
    private static final int BALLS = 8;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String indicator = "BallSpinFadeLoaderIndicator";
    private int step;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
    }

    public void setIndicator(String indicatorName) {
        indicator = indicatorName;
        invalidate();
    }

    public String getIndicator() {
        return indicator;
    }

    public void show() {
        setVisibility(VISIBLE);
        invalidate();
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float ball = radius / 5;
        for (int i = 0; i < BALLS; i++) {
            double angle = 2 * Math.PI * i / BALLS;
            float fade = ((i + step) % BALLS + 1) / (float) BALLS;
            paint.setAlpha((int) (255 * fade));
            canvas.drawCircle(getWidth() / 2f + (float) Math.cos(angle) * (radius - ball),
                    getHeight() / 2f + (float) Math.sin(angle) * (radius - ball), ball * (0.4f + 0.6f * fade), paint);
        }
        if (getVisibility() == VISIBLE) {
            step = (step + BALLS - 1) % BALLS;
            postInvalidateDelayed(100);
        }
    }
}
