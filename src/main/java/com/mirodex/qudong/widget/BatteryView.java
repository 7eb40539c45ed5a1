package com.mirodex.qudong.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The watch's battery: an outline with a cap on the right, filled from the left to the level
 * (0 to 100). Low levels (20 and under) fill red, the others green.
 */
public class BatteryView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int power = 0;

    public BatteryView(Context context) {
        super(context);
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Levels outside 0 to 100 are clamped. */
    public void setPower(int power) {
        this.power = Math.max(0, Math.min(100, power));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, getHeight() / 10f);
        float cap = getWidth() / 10f;
        float right = getWidth() - cap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(stroke / 2, stroke / 2, right - stroke / 2, getHeight() - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(right, getHeight() / 3f, getWidth(), getHeight() * 2 / 3f, paint);
        paint.setColor(power <= 20 ? Color.RED : Color.rgb(0x43, 0xA0, 0x47));
        float inner = right - 2 * stroke;
        canvas.drawRect(stroke * 1.5f, stroke * 1.5f, stroke * 1.5f + inner * power / 100f - stroke, getHeight() - stroke * 1.5f, paint);
    }
}
