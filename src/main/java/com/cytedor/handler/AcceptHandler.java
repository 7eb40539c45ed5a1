/*
 * On its event, marks the flow ended, clears cancelRequested and posts MSG_CONFIRM with the shared
 * manager.
 */
package com.cytedor.handler;

import android.content.Context;

import com.renbevex.app.Event;

public class AcceptHandler extends BaseHandler {

	public AcceptHandler(Context context) {
		super(context);
	}

	@Override
	protected void onEvent(Event event) {
        cancelRequested = false;
        flowEnded = true;
        postMessage(MSG_CONFIRM, fotaManager);
	}
}
