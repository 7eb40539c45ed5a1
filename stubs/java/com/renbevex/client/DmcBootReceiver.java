/*
 * Stand-in for the OMA-DM engine's boot receiver (not served). Like the engine after a boot, it
 * tells the engine's command service that the device is powered; a null intent is accepted.
 */
package com.renbevex.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DmcBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent("DMA_MSG_STS_POWERED").setClass(context, BasicService.class));
    }
}
