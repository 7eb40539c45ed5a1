/*
 * RecyclerView decoration that paints a solid bar after each visible child, using one shared
 * Paint. VERTICAL (the default) draws horizontal bars below each child across the padded width.
 * Any other value draws vertical bars to the right of each child spanning the padded height. Color
 * and thickness come from setColor and setDividerSize, and thickness stays 0 until set. Because
 * getItemOffsets is not overridden, no space is reserved and the bars overlap whatever lies below
 * or beside each child.
 */
package com.mirodex.qudong.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private Paint paint;

    private int orientation;

    private int color;

    private int dividerSize;

    public ListDividerDecoration() {
        this(VERTICAL);
    }

    
    /**
     * @param orientation
     *  including {@link #HORIZONTAL}
     *                    {@link #VERTICAL}
     */
    public ListDividerDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }
    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        // Orientation names the list direction: a vertical list gets horizontal bars between rows.
        if (orientation == VERTICAL) {
            drawHorizontalDividers(c, parent);
        } else {
            drawVerticalDividers(c, parent);
        }
    }

    protected void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        // Only the children currently attached are drawn, so off-screen items get no bar until
        // they scroll in.
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For example, a child bottom of 200, a bottomMargin of 8 and a size of 2 give a bar
            // from y 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    protected void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For example, a child right edge of 300, a rightMargin of 4 and a size of 2 give a
            // bar from x 304 to 306.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    public void setColor(int color) {
        this.color = color;
        // The paint is updated at once, so the next draw pass uses the new color.
        paint.setColor(color);
    }

    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;
    }
}
