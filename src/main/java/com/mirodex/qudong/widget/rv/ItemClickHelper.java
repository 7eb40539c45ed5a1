/*
 * Turns touches on a RecyclerView into per-item tap and long-press callbacks by feeding every
 * MotionEvent to one GestureDetector. A subclass supplies onItemClick and onItemLongPress. The
 * instance must be added with addOnItemTouchListener to the same RecyclerView that is passed to
 * the constructor, because that RecyclerView is the one searched for the child under the touch.
 */
package com.mirodex.qudong.widget.rv;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a tap and a long press on a RecyclerView item with the item's ViewHolder. Touches
 * outside any item are ignored; the touch itself is never consumed, so dragging still works.
 */
public abstract class ItemClickHelper implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public ItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    onItemClick(holder);
                }
                // Returning true only tells the detector that the tap was handled. Whether the
                // RecyclerView gets the touch is decided in onInterceptTouchEvent.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder holder = holderAt(e);
                if (holder != null) {
                    onItemLongPress(holder);
                }
            }
        });
    }

    /**
     * Event coordinates are relative to the RecyclerView. A touch in padding or in a gap between
     * items finds no child, so it yields null and is ignored.
     */
    private RecyclerView.ViewHolder holderAt(MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder viewHolder);

    public abstract void onItemLongPress(RecyclerView.ViewHolder viewHolder);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Every event passes through here, starting with ACTION_DOWN, which the detector needs in
        // order to recognise a later tap or long press.
        gestureDetector.onTouchEvent(e);
        // Returning false never intercepts, so the RecyclerView and its children keep handling the
        // gesture, including scrolling.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
