package com.mirodex.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Calls its listener on the main thread at once and then once every period, passing the number of
 * ticks before this one (0, 1, 2, …), until cancelled. Ticks keep to the start time, so a late tick
 * does not delay the later ones. Starting again replaces the running count, and its first tick
 * comes one period later, so a count paused by cancel resumes where it stopped.
 */
public class CountUpTimer {

    public interface TickListener {
        void onTick(long tick);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable task;
    private boolean started;

    public void start(final long periodMs, final TickListener listener) {
        cancel();
        final long startTime = SystemClock.uptimeMillis() + (started ? periodMs : 0);
        started = true;
        task = new Runnable() {
            private long count;

            @Override
            public void run() {
                listener.onTick(count++);
                // The listener may have cancelled or restarted the timer.
                if (task == this) {
                    handler.postAtTime(this, startTime + count * periodMs);
                }
            }
        };
        handler.postAtTime(task, startTime);
    }

    public void cancel() {
        if (task != null) {
            handler.removeCallbacks(task);
            task = null;
        }
    }
}
