/*
 * Building one marks a flow running, clears stopRequested and sets cancelRequested.
 */
package com.cytedor.handler;

import android.content.Context;

public class ResetHandler extends BaseHandler {

	public ResetHandler(Context context) {
		super(context);

        resetFlow();
        stopRequested = false;

        // Set after resetFlow, which clears it, so it ends up true.
        cancelRequested = true;
	}

}
