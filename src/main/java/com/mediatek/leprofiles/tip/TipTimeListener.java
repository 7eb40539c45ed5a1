/*
 * Forwards system time changes to TipGattServer's handler as messages, but only while the server
 * has notifications enabled.
 */
package com.mediatek.leprofiles.tip;

import android.os.Message;
import android.util.Log;

/**
*
* Tip time listener.
*/
class TipTimeListener implements TimeChangeListener {

       final TipGattServer server;

       TipTimeListener(TipGattServer server) {
           this.server = server;
       }

       @Override
       public void onTimeChanged(long time, int adjustReason) {
           Log.d("CtsGattServer", "onTimeChanged: time = " + time
                   + ", adjustReason = " + adjustReason);
           // Changes are dropped, not queued, while mNotificationEnabled is false.
           if (server.mNotificationEnabled) {
               Message msg = new Message();
               // The message carries the adjust reason in arg1 and the time, boxed as a Long, in
               // obj; code 4 is the value the server's handler receives.
               msg.what = 4;
               msg.arg1 = adjustReason;
               msg.obj = time;
               server.mHandler.sendMessage(msg);
           } else {
               Log.d("CtsGattServer", "onTimeChanged, mNotificationEnabled = " + server.mNotificationEnabled);
           }

       }
}
