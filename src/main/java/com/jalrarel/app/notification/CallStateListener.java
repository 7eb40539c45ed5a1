package com.jalrarel.app.notification;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jalrarel.main.AppUtil;
import com.mediatek.ctrl.notification.NotificationController;

/**
 * Tells the watch of an incoming call: the caller's contact name, or the number when there is no
 * contact (empty for a withheld number).
 */
public class CallStateListener extends PhoneStateListener {
    private Context context;

    public CallStateListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        if (state == TelephonyManager.CALL_STATE_RINGING && context != null) {
            String caller = AppUtil.getContactName(context, phoneNumber);
            NotificationController.getInstance(context).sendCall(caller == null ? "" : caller);
        }
    }

    public void release() {
        context = null;
    }
}
