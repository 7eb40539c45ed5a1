/*
 * Turns a failure event into a callback message. The confirmation-UI event counts as a
 * cancellation, a download-failure event as a download error, and any other event supplies its
 * code in DMA_VAR_ERROR.
 */
package com.cytedor.handler;

import android.content.Context;
import android.util.Log;

import com.renbevex.app.Event;

public class ErHandler extends BaseHandler {

	public static final int NO_ERROR = 0;
    public static final int ERROR_DOWNLOAD = 0x6380;
    public static final int ERROR_VERIFY = 0x6381;
    public static final int ERROR_STORAGE = 0x6382;
    public static final int ERROR_MEMORY = 0x6383;
    public static final int ERROR_NETWORK = 0x6384;
    public static final int ERROR_SERVER = 0x6385;
    public static final int ERROR_INSTALL = 0x6386;
    public static final int ERROR_CANCELLED = 0x6388;
    public static final int ERROR_UNKNOWN = 0x6389;

	public ErHandler(Context context) {
		super(context);
	}

	private enum NetworkUIReason {
		E_FAILURE_UI_NO_ERROR,
		E_FAILURE_UI_UNKNOWN,
		E_FAILURE_UI_ROAMING,
		E_FAILURE_UI_NO_NETWORK,
		E_FAILURE_UI_WIFI_ONLY_WIFI_OFF
	}

    /**
     * A network error first posts MSG_CONFIRM with null and then falls through to post
     * MSG_ABORTED. Codes not listed here, such as storage or server errors, post
     * MSG_GENERIC_ERROR, which reaches the callback as onFailure.
     */
    private void showError(int error) {
        Log.v(this.tag, "Showing m_error 0x" + Integer.toHexString(error));
        switch(error) {
            case ERROR_NETWORK:
                postMessage(MSG_CONFIRM, null);
                // falls through

            case ERROR_CANCELLED:
                flowEnded = true;
                postMessage(MSG_ABORTED, null);
                break;

            case ERROR_DOWNLOAD:
            case ERROR_VERIFY:
            case ERROR_MEMORY:
            case ERROR_INSTALL:
                postMessage(MSG_ERROR, null);
                break;

            default:
                postMessage(MSG_GENERIC_ERROR, null);
                break;
        }
    }

	@Override
	protected void onEvent(Event event) {
        String eventName = event.getName();

		// reset the flow status
		resetFlow();

		// indicate the flow is end
        flowEnded = true;

        if (eventName.equals("DMA_MSG_SCOMO_DL_CONFIRM_UI")) {
            showError(ERROR_CANCELLED);
        } else if (eventName.equals("DMA_MSG_DNLD_FAILURE")) {
            showError(ERROR_DOWNLOAD);
        } else {
            showError(event.getVarValueInt("DMA_VAR_ERROR"));
        }
	}
}
