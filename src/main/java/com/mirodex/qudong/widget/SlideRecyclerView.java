/*
 * Lets each row of the list be dragged left to reveal its second child, then snaps the row fully
 * open or shut. onInterceptTouchEvent records the touched row on ACTION_DOWN and claims the
 * gesture once horizontal motion dominates. onTouchEvent then slides that row with the finger and,
 * on release, starts a Scroller whose offsets computeScroll applies to the row each frame. Both
 * handlers share openedItemView, swipePosition, maxScrollX, isSwiping, lastX and one
 * VelocityTracker, and rows are expected to be ViewGroups laid out by a LinearLayoutManager.
 */
package com.mirodex.qudong.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    private static final String TAG = "SlideRecyclerView";

    /**
     * Compared with velocities computed in units of 1000 ms, so it means 600 pixels per second.
     */
    private static final int FLING_VELOCITY_THRESHOLD = 600;
    private static final int NO_VALUE = -1;
    private static final int NO_POSITION = -1;

    /**
     * Row last touched over an item on ACTION_DOWN, open or not; computeScroll animates this view,
     * and touching a different row closes it first.
     */
    private ViewGroup openedItemView;
    private Scroller scroller;

    private VelocityTracker velocityTracker;

    /**
     * downX/downY mark where the gesture began for the slop test; lastX is the x of the previous
     * drag event, so each move scrolls only by the increment.
     */
    private float downX, downY, lastX;

    private int touchSlop;

    private boolean isSwiping;

    /** 刚刚滑过的item的position */
    private int swipePosition;
    /**
     * Reused by pointToPosition so hit testing allocates a Rect only once.
     */
    private Rect hitRect;

    /**
     * How far the touched row may slide, taken from its second child's width; NO_VALUE when the
     * row does not have exactly two children, which makes dragging and snapping do nothing. It is
     * reset to NO_VALUE after each release.
     */
    private int maxScrollX;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Minimum finger travel in pixels before a move counts as a drag rather than a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    //速率拖动帮助类
    private void addVelocityTrackerEvent(MotionEvent ev) {
        // Created lazily and released at gesture end, so one tracker spans one gesture.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void recycleVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    public void closeOpenedItem() {
        if (openedItemView != null && openedItemView.getScrollX() != 0) {
            // Jumps straight to closed, with no animation.
            openedItemView.scrollTo(0, 0);
        }
    }

    public int pointToPosition(int x, int y) {
        // Needs a LinearLayoutManager; child index i is treated as an offset from the first
        // visible adapter position, and onInterceptTouchEvent subtracts that position again to get
        // the child back.
        int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();

        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }

        final int count = getChildCount();
        // Walks children from last to first so the later child wins where hit rects overlap,
        // skipping any child that is not VISIBLE; returns NO_POSITION when the point lies in no
        // child.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }
        return NO_POSITION;
    }

    @Override
    public void computeScroll() {
        // Scroller only computes offsets; applying them to the row and invalidating each frame
        // keeps the snap running until computeScrollOffset returns false.
        if (scroller.computeScrollOffset()) {
            openedItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int x = (int) e.getX();
        int y = (int) e.getY();
        addVelocityTrackerEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops a running snap where it is, so the finger takes over from that
                // offset.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                downY = y;
                swipePosition = pointToPosition(x, y);
                if (swipePosition != NO_POSITION) {
                    View previousItemView = openedItemView;
                    openedItemView = (ViewGroup) getChildAt(swipePosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // Touching another row instantly shuts the one touched before.
                    if (previousItemView != null && openedItemView != previousItemView && previousItemView.getScrollX() != 0) {
                        previousItemView.scrollTo(0, 0);
                    }
                    // With a 200 px wide second child, maxScrollX becomes 200.
                    if (openedItemView.getChildCount() == 2) {
                        maxScrollX = openedItemView.getChildAt(1).getWidth();
                    }else {
                        maxScrollX = NO_VALUE;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is claimed on a horizontal fling over 600 px/s that outpaces
                // vertical velocity, or once the finger has moved at least touchSlop sideways and
                // more sideways than vertically; returning true sends the rest of the gesture to
                // onTouchEvent.
                velocityTracker.computeCurrentVelocity(1000);
                float vx = velocityTracker.getXVelocity();
                float vy = velocityTracker.getYVelocity();
                if (Math.abs(vx) > FLING_VELOCITY_THRESHOLD && Math.abs(vx) > Math.abs(vy) ||
                        Math.abs(x - downX) >= touchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    isSwiping = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The gesture ended without being claimed, so the tracker is released here.
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Any touch handled here without a claimed swipe, such as a list scroll, shuts the touched
        // row and gets normal RecyclerView handling.
        if (!isSwiping || swipePosition == NO_POSITION) {
            closeOpenedItem();
            recycleVelocityTracker();
            return super.onTouchEvent(e);
        }

        float x = e.getX();
        addVelocityTrackerEvent(e);

        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:

                if (maxScrollX != NO_VALUE){
                    // Moving left gives a positive dx and slides content left. A move ending past
                    // maxScrollX or at or below 0 is dropped whole: with maxScrollX 200 and
                    // scrollX 190, dx 15 would give 205, so the row stays at 190, yet lastX still
                    // advances.
                    float dx = lastX - x;
                    if (openedItemView.getScrollX() + dx <= maxScrollX && openedItemView.getScrollX() + dx > 0) {
                        openedItemView.scrollBy((int) dx, 0);
                    }
                    lastX = x;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (maxScrollX != NO_VALUE){
                    int startX = openedItemView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // A leftward fling opens fully, a rightward one of at least 600 px/s closes;
                    // the duration in ms equals the distance in px.
                    if (velocityTracker.getXVelocity() < -FLING_VELOCITY_THRESHOLD) {
                        scroller.startScroll(startX, 0, maxScrollX - startX, 0, Math.abs(maxScrollX - startX));
                    } else if (velocityTracker.getXVelocity() >= FLING_VELOCITY_THRESHOLD) {
                        scroller.startScroll(startX, 0, -startX, 0, Math.abs(startX));
                    } else {
                        // A slow release snaps to the nearer end: with maxScrollX 200, startX 120
                        // is at least 100, so it opens by 80 px over 80 ms; startX 90 closes over
                        // 90 ms.
                        if (startX >= maxScrollX / 2) {
                            scroller.startScroll(startX, 0, maxScrollX - startX, 0, Math.abs(maxScrollX - startX));
                        } else {
                            scroller.startScroll(startX, 0, -startX, 0, Math.abs(startX));
                        }
                    }
                    // Makes computeScroll run the snap.
                    invalidate();
                    maxScrollX = NO_VALUE;
                }
                // Clearing this state makes the next gesture start unclaimed.
                isSwiping = false;
                swipePosition = NO_POSITION;
                recycleVelocityTracker();
                break;
            default:
                break;
        }
        return true;
    }


}
