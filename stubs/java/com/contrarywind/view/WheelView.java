// Stand-in for contrarywind's WheelView (not served): a vertical wheel that shows the items of an
// ItemSource around the current one, moves by dragging and reports the item it stops on.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.listener.OnItemSelectedListener;

import itemsource.ItemSource;

public class WheelView extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ItemSource adapter;
    private String label = "";
    private int currentItem;
    private int gravity = Gravity.CENTER;
    private boolean cyclic;
    private OnItemSelectedListener listener;
    private float downY, offset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(ItemSource adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCurrentItem(int index) {
        currentItem = index;
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) VISIBLE_ROWS : paint.getTextSize() * 2;
    }

    /** The item index shown i rows from the top of the list, wrapped when cyclic; -1 for none. */
    private int indexAt(int i) {
        int n = adapter.getCount();
        if (cyclic) {
            return ((i % n) + n) % n;
        }
        return i >= 0 && i < n ? i : -1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        float row = rowHeight();
        int h = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        paint.setTextAlign(h == Gravity.LEFT ? Paint.Align.LEFT : h == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER);
        float x = h == Gravity.LEFT ? getPaddingLeft() : h == Gravity.RIGHT ? getWidth() - getPaddingRight() : getWidth() / 2f;
        for (int r = -VISIBLE_ROWS / 2 - 1; r <= VISIBLE_ROWS / 2 + 1; r++) {
            int index = indexAt(currentItem + r);
            if (index < 0) {
                continue;
            }
            float y = getHeight() / 2f + r * row + offset - (paint.ascent() + paint.descent()) / 2;
            paint.setColor(r == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(adapter.getItem(index) + (r == 0 ? label : ""), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                offset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel here jumps straight to the nearest row when the finger lifts and
                // reports it at once. The library wheel instead smooth-scrolls or flings to the
                // row and reports the selection afterwards through a posted message.
                int steps = Math.round(-offset / rowHeight());
                offset = 0;
                moveBy(steps);
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** Moves the wheel by steps rows, wrapping when cyclic, else stopping at the ends. */
    private void moveBy(int steps) {
        invalidate();
        if (adapter == null || adapter.getCount() == 0 || steps == 0) {
            return;
        }
        int n = adapter.getCount();
        int target = currentItem + steps;
        currentItem = cyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
        if (listener != null) {
            listener.onItemSelected(currentItem);
        }
    }
}
