package com.mediatek.leprofiles.tip;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;

/**
 * Tells its listener of time and time-zone changes (TimeChangeReceiver) and of the next
 * daylight-saving switch (DstOffsetTask).
 */
class TimeChangeObserver {
    private static final long HOUR = 3600 * 1000L;

    final TimeChangeListener mListener;
    private final Timer mTimer = new Timer("DstOffset", true);
    private DstOffsetTask mDstTask;

    TimeChangeObserver(Context context, TimeChangeListener listener) {
        mListener = listener;
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(new TimeChangeReceiver(this), filter);
        scheduleDstTask();
    }

    synchronized void cancelDstTask() {
        if (mDstTask != null) {
            mDstTask.cancel();
            mDstTask = null;
        }
    }

    /** Schedules the task at the zone's next daylight-saving switch within a year, if any. */
    synchronized void scheduleDstTask() {
        TimeZone zone = TimeZone.getDefault();
        long now = System.currentTimeMillis();
        boolean dst = zone.inDaylightTime(new Date(now));
        long after = now;
        while (after - now < 366 * 24 * HOUR && zone.inDaylightTime(new Date(after + HOUR)) == dst) {
            after += HOUR;
        }
        if (after - now >= 366 * 24 * HOUR) {
            return;
        }
        // the switch lies within the hour after "after": find its minute
        long before = after + HOUR;
        while (before - after > 60 * 1000L) {
            long mid = (after + before) / 2;
            if (zone.inDaylightTime(new Date(mid)) == dst) {
                after = mid;
            } else {
                before = mid;
            }
        }
        mDstTask = new DstOffsetTask(this);
        mTimer.schedule(mDstTask, new Date(before));
    }
}
