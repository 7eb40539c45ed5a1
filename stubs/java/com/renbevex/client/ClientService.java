/*
 * Stand-in for the OMA-DM engine's session starter (not served). Takes the start intent (extras
 * flowId and serviceStartMsg, the serialized event), logs it and ends; no session is opened.
 */
package com.renbevex.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class ClientService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            byte[] msg = intent.getByteArrayExtra("serviceStartMsg");
            Log.i("ClientService", "flow " + intent.getIntExtra("flowId", 0)
                    + ", start message of " + (msg == null ? 0 : msg.length) + " bytes");
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
