/*
 * Marks the flow as ended and posts MSG_FLOW_END with a text that the callback receives through
 * onFlowEnd.
 */
package com.cytedor.handler;

import android.content.Context;

import com.renbevex.app.Event;

public class FlowEndHandler extends BaseHandler {

	public FlowEndHandler(Context context) {
		super(context);
	}

	@Override
	protected void onEvent(Event event) {
        flowEnded = true;
        postMessage(MSG_FLOW_END, "flow end you can start");
	}
}
