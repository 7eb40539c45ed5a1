/*
 * Base class that turns an event into one of three outcomes. handleEvent asks createIntent first,
 * then createNotification, and falls back to onEvent, stopping at the first hook that returns
 * something. Subclasses override these hooks. Callers then read the outcome through
 * getResultIntent or getNotificationBuilder.
 */
package com.renbevex.app;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class EventHandler {
	public class CancelNotif extends Exception {
		private static final long serialVersionUID = 1L;
		public CancelNotif() {
			super();
		}
	}

	protected Context context;
	private Intent resultIntent;
	private Notification.Builder notificationBuilder;

	public EventHandler(Context context) {
		this.context = context;
	}

	protected Intent createIntent(Event event) {
		// default implementation creates no intent
		return null;
	}

	/**
	 * When called from createNotification, the exception propagates out of handleEvent to its
	 * caller.
	 */
	public final void cancel() throws CancelNotif {
		throw new CancelNotif();

	}

	protected void onEvent(Event event) {
	}

	public final Intent getResultIntent() {
		return resultIntent;
	}

	public final Notification.Builder getNotificationBuilder() {
		return notificationBuilder;
	}

	public final void handleEvent(Event event, int notifySeverity) throws CancelNotif {
		Log.i("event handler", "event received = 1");
		// The builder is cleared first, so a returned intent never sits beside a builder left over
		// from an earlier event.
		notificationBuilder = null;
		resultIntent = createIntent(event);
		if (resultIntent != null)
			return;
		Log.i("event handler", "event received = 2");
		notificationBuilder = createNotification(event, notifySeverity);
		if (notificationBuilder != null)
			return;
		Log.i("event handler", "event received = 3");
		onEvent(event);
	}

	public final boolean hasResultIntent() {
		return resultIntent != null;
	}

	public final boolean hasNotificationBuilder() {
		return notificationBuilder != null;
	}

	protected Notification.Builder createNotification(Event event, int notifySeverity)
			throws CancelNotif {
		return null;
	}
}
