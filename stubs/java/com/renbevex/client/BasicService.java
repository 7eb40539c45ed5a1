/*
 * Stand-in for the OMA-DM engine's command service (not served). The engine runs the DM session
 * with the server; this stand-in takes each command intent (action = event name) and hands the
 * user's answer to a download confirmation on to the app's handlers as the engine would: the
 * accept to AcceptHandler, the cancel to ErHandler as the confirmation cancelled. It logs the
 * other commands.
 */
package com.renbevex.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cytedor.handler.AcceptHandler;
import com.cytedor.handler.BaseHandler;
import com.cytedor.handler.ErHandler;
import com.renbevex.app.Event;

public class BasicService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String command = intent == null ? null : intent.getAction();
        Log.i("BasicService", "command " + command);
        if (BaseHandler.MSG_SCOMO_ACCEPT.equals(command)) {
            ClientService.hand(new AcceptHandler(this), new Event(command));
        } else if (BaseHandler.MSG_SCOMO_CANCEL.equals(command)) {
            ClientService.hand(new ErHandler(this), new Event("DMA_MSG_SCOMO_DL_CONFIRM_UI"));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
