/*
 * After a download completes, flags a pending reboot, clears cancelRequested, points the manager's
 * resultFile at the FUMO file and sends the SCOMO accept command.
 */
package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.Event;

import java.io.File;

public class DownloadedHandler extends BaseHandler {

	public DownloadedHandler(Context context) {
		super(context);
	}

	@Override
	protected void onEvent(Event event) {
		Log.i("DownloadedHandler", "do handler");

		rebootPending = true;

		cancelRequested = false;

		fotaManager.resultFile = new File(context.getFilesDir(), FUMO_FILE_NAME);
		sendBasicCommand(context, MSG_SCOMO_ACCEPT);
	}
}
