/*
 * Stand-in for the OMA-DM engine's session starter (not served). It plays the engine's part in a
 * firmware check session (the start intent's flowId and serviceStartMsg), with no DM protocol: it
 * asks the DM server (at /dm of the server the wwfit.server setting names, else of the DM tree's
 * server.example) whether it holds a package newer than the watch's version for the watch's model
 * (what the app gave FotaManager.initParameters as deviceId and userName), and hands the app's
 * handler the matching event: the download confirmation with the package's size and address
 * (DpConfirmHandler), the flow's end when there is none (FlowEndHandler), or a download failure
 * when the server can't be reached (ErHandler).
 */
package com.renbevex.client;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.cytedor.fota.FotaManager;
import com.cytedor.handler.BaseHandler;
import com.cytedor.handler.DpConfirmHandler;
import com.cytedor.handler.ErHandler;
import com.cytedor.handler.FlowEndHandler;
import com.renbevex.app.Event;
import com.renbevex.app.EventHandler;
import com.renbevex.app.EventVar;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ClientService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        FotaManager device = BaseHandler.getManager();
        new Thread(() -> {
            try {
                URL check = new URL(System.getProperty("wwfit.server", "http://server.example") + "/dm?model="
                        + URLEncoder.encode(device.deviceId, "UTF-8") + "&version=" + URLEncoder.encode(device.userName, "UTF-8"));
                String[] answer;
                try (InputStream in = check.openStream()) {
                    answer = new String(in.readAllBytes(), StandardCharsets.UTF_8).split(" ");
                }
                if (answer.length < 2) {
                    hand(new FlowEndHandler(this), new Event("DMA_MSG_FLOW_END"));
                } else {
                    hand(new DpConfirmHandler(this), new Event("DMA_MSG_SCOMO_DL_CONFIRM_UI")
                            .addVar(new EventVar("DMA_VAR_DP_SIZE", answer[0]))
                            .addVar(new EventVar("DMA_VAR_DP_INFO_URL", new URL(check, answer[1]).toString())));
                }
            } catch (IOException e) {
                hand(new ErHandler(this), new Event("DMA_MSG_DNLD_FAILURE"));
            }
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    /** Hands an event to the app's handler for it, as the engine does. */
    static void hand(EventHandler handler, Event event) {
        try {
            handler.handleEvent(event, 0);
        } catch (EventHandler.CancelNotif e) {
            Log.i("ClientService", "handler cancelled " + event.getName());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
