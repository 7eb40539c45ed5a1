/*
 * Shared state and plumbing for the event handlers. Static flags track whether a flow runs,
 * whether a cancel or reboot is pending and whether a stop is being waited on. One FotaManager,
 * one FotaCallback and one android Handler are held statically for every subclass. Subclasses
 * update the flags in onEvent and call postMessage, which the Handler set by
 * FotaManager.initParameters turns into callback calls; sendBasicCommand sends commands back to
 * BasicService.
 */
package com.cytedor.handler;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytedor.fota.FotaManager;
import com.renbevex.app.Event;
import com.renbevex.app.EventHandler;
import com.renbevex.client.BasicService;

public class BaseHandler extends EventHandler {

	// flow status flag
	protected static boolean flowEnded = true;
	/**
	 * Set by FotaManager.cancelUpdate and cleared by the ResetHandler constructor.
	 */
	public static boolean stopRequested = false;
	/**
	 * True while a download waits for confirmation. DpConfirmHandler and ResetHandler set it;
	 * AcceptHandler, DownloadedHandler, resetFlow and canStartFlow clear it.
	 */
	public static boolean cancelRequested = false;
	/**
	 * Set by DownloadedHandler, cleared by resetFlow and two seconds after finishUpdate.
	 */
	public static boolean rebootPending = false;
	public static boolean pendingFlag = false;
	/**
	 * True while cancelUpdate has a retry scheduled; it blocks canStartFlow and is cleared by
	 * startCheck.
	 */
	public static boolean waitingStop = false;

	// FUMO messages id
	public static final int MSG_FLOW_END = -4;
	/**
	 * These ids are matched in the initParameters handler; MSG_GENERIC_ERROR has no case there.
	 */
	public static final int MSG_ABORTED = -3;
	public static final int MSG_GENERIC_ERROR = -2;
	public static final int MSG_ERROR = -1;
	public static final int MSG_PROGRESS = 1;
	public static final int MSG_CONFIRM = 2;

	// FUMO commands
	public static final String MSG_SCOMO_ACCEPT = "DMA_MSG_SCOMO_ACCEPT";
	public static final String MSG_SCOMO_POSTPONE = "DMA_MSG_SCOMO_POSTPONE";
	public static final String MSG_SCOMO_CANCEL = "DMA_MSG_SCOMO_CANCEL";
	public static final String MSG_INT_SMM_STARTED = "DMA_MSG_INT_SMM_STARTED";
	public static final String MSG_STS_POWERED = "DMA_MSG_STS_POWERED";
	public static final String MSG_CYTEDOR_DUMMY = "DMA_MSG_CYTEDOR_DUMMY";

	// local FOTA update file name
	public static final String FUMO_FILE_NAME = "__FUMO";

	protected final String tag = this.getClass().getSimpleName();
	/**
	 * Subclasses read this field directly, so it stays null until getManager has run at least
	 * once.
	 */
	protected static FotaManager fotaManager;
	private static FotaManager.FotaCallback callback;
	private static Handler handler;

	public BaseHandler(Context context) {
		super(context);
    }

	public static boolean isCancelRequested() {
		return cancelRequested;
	}

	public static boolean isFlowRunning() {
        Log.i("permit2start", "flow is running=" + !flowEnded);
		return !flowEnded;
	}

	public static FotaManager getManager() {
    	if (fotaManager == null)
    		fotaManager = new FotaManager();

    	return fotaManager;
    }

	public static FotaManager.FotaCallback getCallback() {
		return callback;
	}

	/**
	 * Allows a new flow only when the last one has ended and neither a reboot nor a stop wait is
	 * pending. If a flow still runs with a confirmation pending, it clears cancelRequested and
	 * sends a SCOMO cancel to BasicService, but still returns false.
	 */
	public static boolean canStartFlow(Context context) {
        if (flowEnded && !rebootPending && !waitingStop) {
            Log.i("permit2start", "flow is in the end, you can start");
        	return true;
        } else if (!flowEnded && BaseHandler.cancelRequested) {
            BaseHandler.cancelRequested = false;
            Log.i("permit2start", "cancel the flow");
            BaseHandler.sendBasicCommand(context, BaseHandler.MSG_SCOMO_CANCEL);
        }

        return false;
    }

	/**
	 * Marks a flow as running; ErHandler calls this and then sets flowEnded back to true.
	 */
	public static void resetFlow() {
        Log.i("permit2start", "reset flow status");
        flowEnded = false;
        cancelRequested = false;
        rebootPending = false;
	}

    public static void sendBasicCommand(Context context, String command) {
        Log.i("GmBasicHandler", command);
        Intent request = new Event(command).createIntent();
        request.setComponent(new ComponentName(context, BasicService.class));
        context.startService(request);
    }

	public static void setCallback(FotaManager.FotaCallback newCallback) {
		callback = newCallback;
	}

    public static void setHandler(final Handler newHandler) {
        handler = newHandler;
    }

	/**
	 * Drops the message when no Handler has been set; the id goes into what and the value into
	 * obj.
	 */
	public void postMessage(int id, Object value) {
		if(handler == null)
			return;

		Message msg = Message.obtain();
        msg.what = id;
        msg.obj  = value;
        handler.sendMessage(msg);
	}

}
