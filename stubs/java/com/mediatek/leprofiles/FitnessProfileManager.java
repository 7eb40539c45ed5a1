// Stand-in for the Mediatek SDK's LE fitness profiles (the SDK is not served): keeps the one
// heart-rate listener and the one pedometer listener that the watch's heart-rate and pedometer
// profiles report to. The stand-in watch sends its records as text frames instead, so these
// profiles report nothing. As the SDK's LE manager, it follows the watch link: when the watch
// connects it opens the phone's GATT servers for the current-time, time-format and find-me
// services, and it closes them when the link changes again.
package com.mediatek.leprofiles;

import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.mediatek.leprofiles.findmeproximity.FmpService;
import com.mediatek.leprofiles.hr.HeartRateListener;
import com.mediatek.leprofiles.pdms.PedometerListener;
import com.mediatek.leprofiles.timeformat.TimeFormatServerProvider;
import com.mediatek.leprofiles.tip.TipServerProvider;
import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.util.ArrayList;
import java.util.List;

public class FitnessProfileManager extends Controller {

    private static FitnessProfileManager instance;

    private HeartRateListener heartRateListener;

    private PedometerListener pedometerListener;

    private Context context;

    final List<BluetoothGattServer> servers = new ArrayList<BluetoothGattServer>();

    private FitnessProfileManager() {
        super("FitnessProfileManager", 0);
    }

    public static synchronized FitnessProfileManager getInstance(Context context) {
        if (instance == null) {
            instance = new FitnessProfileManager();
            WearableManager.getInstance().addController(instance);
        }
        instance.context = context;
        return instance;
    }

    @Override
    public void onConnectionStateChange(int state) {
        for (BluetoothGattServer server : servers) {
            server.close();
        }
        servers.clear();
        if (state != WearableManager.STATE_CONNECTED) {
            return;
        }
        for (GattService service : new GattService[] {TipServerProvider.getServer(context),
                TimeFormatServerProvider.getServer(context), FmpService.getInstance(context)}) {
            BluetoothGattServer server = context.getSystemService(BluetoothManager.class)
                    .openGattServer(context, service.getGattServerCallback());
            for (Object gattService : service.getGattServices()) {
                server.addService((BluetoothGattService) gattService);
            }
            service.setGattServer(server);
            servers.add(server);
        }
    }

    public void registerHeartRateListener(HeartRateListener listener) {
        heartRateListener = listener;
    }

    public void registerPedometerListener(PedometerListener listener) {
        pedometerListener = listener;
    }

    public void unregisterHeartRateListener() {
        heartRateListener = null;
    }

    public void unregisterPedometerListener() {
        pedometerListener = null;
    }
}
