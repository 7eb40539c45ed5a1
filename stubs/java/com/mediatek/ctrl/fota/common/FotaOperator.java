// Stand-in for the Mediatek SDK's FotaOperator (the SDK is not served): sends a firmware image to
// the watch over the link through FotaController, and tells its FotaListeners the watch's version,
// the transfer's progress and the watch's result. Frames: "mtk_fota <tag> 0 0 <length> <data>";
// the watch answers "fota_type <type>" to a type query, "fota_bt_ver <version> [<module> <id>]"
// and "fota_status <status>" (2 done, negative failed).
package com.mediatek.ctrl.fota.common;

import android.content.Context;
import android.util.Log;

import com.mediatek.wearable.WearableManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class FotaOperator {

    private static final String TAG = "[FOTA_UPDATE][FotaOperator]";

    private static FotaOperator instance;

    final List<FotaListener> listeners = new CopyOnWriteArrayList<FotaListener>();

    final FotaLooperThread looperThread;

    long transferredSize;

    long totalSize;

    boolean waitingForFotaType;

    private final FotaController controller;

    private int pendingType = -1;

    private String pendingPath;

    private FotaOperator() {
        controller = new FotaController(new HashSet<String>(Arrays.asList("fota_bt_ver",
                "fota_cust_cmd", "fota_type", "fota_status")), new FotaEventDispatcher(this));
        WearableManager.getInstance().addController(controller);
        looperThread = new FotaLooperThread(this);
        looperThread.start();
    }

    public static synchronized FotaOperator getInstance(Context context) {
        if (instance == null) {
            instance = new FotaOperator();
        }
        return instance;
    }

    public void release() {
        WearableManager.getInstance().removeController(controller);
        listeners.clear();
        looperThread.quit();
        synchronized (FotaOperator.class) {
            instance = null;
        }
    }

    public void registerListener(FotaListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterListener(FotaListener listener) {
        listeners.remove(listener);
    }

    /**
     * Asks the watch which firmware type it takes; the image goes out once it answers with this
     * type. Without an answer in 10 s the listeners get onFotaTypeUnavailable(5).
     */
    public void sendFirmware(int type, String path) {
        pendingType = type;
        pendingPath = path;
        totalSize = 0;
        waitingForFotaType = true;
        if (looperThread.handler != null) {
            looperThread.handler.sendEmptyMessageDelayed(FotaLooperThread.MSG_FOTA_TYPE_UNABLE_TO_GET,
                    FotaLooperThread.TIMEOUT_MS);
        }
        send("fota_type", String.valueOf(type).getBytes());
    }

    private void send(String tag, byte[] data) {
        controller.sendData("mtk_fota " + tag + " 0 0 " + data.length + " ", data, true);
    }

    void updateProgress(float progress) {
        // Only the image's transfer is progress; the type query before it is not.
        if (totalSize == 0) {
            return;
        }
        transferredSize = (long) (totalSize * progress);
        for (FotaListener listener : listeners) {
            listener.onProgressChanged((int) (progress * 100));
        }
    }

    void handleVersion(String str) {
        String[] words = str.split(" ");
        for (FotaListener listener : listeners) {
            listener.onVersionReceived(words[2]);
            if (words.length > 4) {
                listener.onDeviceChanged(new FotaDevice(words[2], words[3], words[4]));
            }
        }
    }

    void handleCustomerInfo(String str) {
        Log.d(TAG, "[handleCustomerInfo] " + str);
    }

    void handleFotaType(String str) {
        String[] words = str.split(" ");
        if (!waitingForFotaType || words.length < 3) {
            return;
        }
        waitingForFotaType = false;
        if (looperThread.handler != null) {
            looperThread.handler.removeMessages(FotaLooperThread.MSG_FOTA_TYPE_UNABLE_TO_GET);
        }
        if (!String.valueOf(pendingType).equals(words[2])) {
            for (FotaListener listener : listeners) {
                listener.onFotaTypeUnavailable(pendingType);
            }
            return;
        }
        File file = new File(pendingPath);
        byte[] image = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < image.length) {
                int n = in.read(image, read, image.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            Log.e(TAG, "[handleFotaType] cannot read " + pendingPath, e);
            for (FotaListener listener : listeners) {
                listener.onError(-1);
            }
            return;
        }
        totalSize = image.length;
        transferredSize = 0;
        send("fota_data", image);
    }

    void handleOtherInfo(String str) {
        String[] words = str.split(" ");
        if (words.length > 2 && "fota_status".equals(words[1])) {
            int status = Integer.parseInt(words[2]);
            for (FotaListener listener : listeners) {
                listener.onError(status);
            }
        }
    }
}
