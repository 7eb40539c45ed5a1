package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.a_2;

import java.io.File;

public class DownloadedHandler extends BaseHandler {

	public DownloadedHandler(Context context) {
		super(context);
	}

	/**
	 * rebootPending blocks canStartFlow until finishUpdate clears it two seconds later.
	 */
	@Override
	protected void c(a_2 event) {
		Log.i("DownloadedHandler", "do handler");

		rebootPending = true;

		cancelRequested = false;

		fotaManager.resultFile = new File(a.getFilesDir(), FUMO_FILE_NAME);
		sendBasicCommand(a, MSG_SCOMO_ACCEPT);
	}
}
