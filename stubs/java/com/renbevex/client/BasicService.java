/*
 * Stand-in for the OMA-DM engine's command service (not served). The engine runs the DM session
 * with the server; this stand-in takes each command intent (action = event name), logs it and
 * ends, with no session and no server.
 */
package com.renbevex.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class BasicService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("BasicService", "command " + (intent == null ? null : intent.getAction()));
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
