/*
 * Static entry points for a firmware-over-the-air update. They configure one shared FotaManager
 * held by BaseHandler, start a check session or accept a download by sending event intents to
 * ClientService or BasicService, and cancel or finish an update. Results come back through the
 * android Handler installed by initParameters, which maps message ids posted by the BaseHandler
 * subclasses onto the FotaCallback set by startCheck or startDownload. State lives in static
 * BaseHandler flags and in the manager's public fields, so initParameters must run before
 * startCheck. finishUpdate records the outcome in a "result" file, which hasUpdateResult checks
 * for.
 */
package com.cytedor.fota;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cytedor.handler.BaseHandler;
import com.renbevex.app.Event;
import com.renbevex.app.EventVar;
import com.renbevex.client.BasicService;
import com.renbevex.client.ClientService;
import com.renbevex.client.DmcBootReceiver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class FotaManager {

    /**
     * Name of the event whose serialized bytes startCheck passes to ClientService as the
     * serviceStartMsg extra.
     */
    protected static final String SESSION_INITIATOR_MSG = "DMA_MSG_SESS_INITIATOR_USER_SCOMO";
    public static boolean updatePending = false;
    private static final String TAG = "GmFotaService";

    /**
     * Called on the thread of the Handler installed by initParameters. Each method answers one
     * message id; onFailure also covers ids with no case, configuration and start errors in
     * startCheck, and a refused startDownload.
     */
    public interface FotaCallback {
        void onConfirm(FotaManager manager);

        void onProgress(int progress);

        void onFlowEnd(String message);

        void onError();

        void onAborted();

        void onFailure();
    }

    /**
     * Connection settings copied in by initParameters; isConfigured requires host, URL, device id
     * and user name to be non-null, but not the domain fields.
     */
    public Context context = null;
    public String deviceId = null;
    public String serverUrl = null;
    public String userName = null;
    public String serverHost = null;
    public String domainName = null;
    public String domainPin = null;

    /**
     * DpConfirmHandler fills lastMessage with the first DD text and deviceState with the formatted
     * package size before posting MSG_CONFIRM; initParameters clears lastMessage and sessionId.
     */
    public String lastMessage = null;
    public String sessionId = null;
    public String deviceState = null;

    /**
     * resultCode receives the localized info URL from DpConfirmHandler; resultFile is pointed at
     * the FUMO file by DownloadedHandler.
     */
    public String resultCode = null;
    public File resultFile = null;

    /**
     * Sets stopRequested, then sends a SCOMO cancel while a confirmation is pending, or finishes
     * the update as failed when a reboot is pending and no flow runs. Otherwise it schedules
     * another cancelUpdate one second later and sets waitingStop. While waitingStop stays true,
     * every call returns right after setting stopRequested, and that includes the scheduled one;
     * startCheck clears the flag.
     */
    public static void cancelUpdate() {
        Log.i(TAG, "cancel update called");
        BaseHandler.stopRequested = true;
        if (BaseHandler.waitingStop) {
            Log.i(TAG, "wait stop");
            return;
        }

        FotaManager fotaManager = BaseHandler.getManager();

        // cancelRequested is set by DpConfirmHandler when a download waits for confirmation, and
        // by the ResetHandler constructor.
        if (BaseHandler.isCancelRequested()) {
            Log.i(TAG, "send cancel");
            fotaManager.sendCommand(BaseHandler.MSG_SCOMO_CANCEL);
            BaseHandler.waitingStop = false;
        } else if (BaseHandler.rebootPending
                && !BaseHandler.isFlowRunning()) {
            Log.i(TAG, "send reboot");
            finishUpdate(false);
            BaseHandler.waitingStop = false;
        } else {
            Log.i(TAG, "basic service is connecting to the server, you can not stop it");
            // retry until the service can be stopped
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    cancelUpdate();
                }
            }, 1000);

            BaseHandler.waitingStop = true;
        }
    }

    private boolean isConfigured() {
        return (serverHost != null && serverUrl != null &&
                deviceId != null && userName != null);
    }

    private boolean isCancelRequested() {
        return BaseHandler.isCancelRequested();
    }

    /**
     * Stores the settings in the shared manager and clears lastMessage, sessionId and resultCode
     * left from a previous session. The dispatching Handler is built only while no callback is
     * set, so once startCheck has set one, later calls keep the existing Handler.
     */
    public static void initParameters(Context context,
                                      String serverHost,
                                      String serverUrl,
                                      String deviceId,
                                      String userName) {
        Log.i(TAG, "init fota parameter");
        FotaManager fotaManager = BaseHandler.getManager();
        if (BaseHandler.getCallback() == null) {
            BaseHandler.setHandler(new Handler() {
                public void handleMessage(Message message) {
                    FotaCallback callback = BaseHandler.getCallback();

                    Log.i(TAG, "received msg id =" + message.what);
                    // Messages that arrive before startCheck or startDownload has set a callback
                    // are dropped.
                    if (callback == null) {
                        Log.i(TAG, "callback is null");
                        return;
                    }
                    // MSG_GENERIC_ERROR has no case and ends in onFailure.
                    switch (message.what) {
                        case BaseHandler.MSG_ERROR:
                            callback.onError();
                            break;

                        case BaseHandler.MSG_ABORTED:
                            callback.onAborted();
                            break;

                        case BaseHandler.MSG_FLOW_END:
                            callback.onFlowEnd((String) message.obj);
                            break;

                        case BaseHandler.MSG_PROGRESS:
                            // The progress value may arrive as any Number or as a numeric string;
                            // toInteger converts it.
                            callback.onProgress(toInteger(message.obj));
                            break;

                        // AcceptHandler and DpConfirmHandler pass the manager here; ErHandler
                        // posts null for a network error.
                        case BaseHandler.MSG_CONFIRM:
                            if (message.obj != null) {
                                callback.onConfirm((FotaManager) message.obj);
                            } else
                                callback.onConfirm(null);
                            break;

                        default:
                            callback.onFailure();
                            break;
                    }
                }
            });
        }

        fotaManager.context = context;
        fotaManager.serverHost = serverHost;
        fotaManager.serverUrl = serverUrl;
        fotaManager.deviceId = deviceId;
        fotaManager.userName = userName;

        fotaManager.lastMessage = null;
        fotaManager.sessionId = null;
        fotaManager.resultCode = null;
    }

    /**
     * Keeps the domain name and PIN on the manager and sends them to BasicService as two event
     * variables. It needs no prior configuration check and sets no callback.
     */
    public static void startAutoSelfRegistration(Context context,
                                         String domainName,
                                         String domainPin) {
        FotaManager fotaManager = BaseHandler.getManager();
        fotaManager.domainName = domainName;
        fotaManager.domainPin = domainPin;

        Intent request = new Event("DMA_MSG_AUTO_SELF_REG_INFO")
            .addVar(new EventVar("DMA_VAR_AUTO_SELF_REG_DOMAIN_NAME", domainName))
            .addVar(new EventVar("DMA_VAR_AUTO_SELF_REG_DOMAIN_PIN", domainPin))
            .createIntent();

        request.setComponent(new ComponentName(context, BasicService.class));
        context.startService(request);
    }

    /**
     * True once finishUpdate has written the file in the app's files directory; whether the file
     * holds 0 or 1 is not read here.
     */
    public static boolean hasUpdateResult(Context context) {
        File resultFile = new File(context.getFilesDir(),
                "result");

        return (resultFile.exists());
    }

    /**
     * Needs context, which only initParameters sets.
     */
    private void sendCommand(String command) {
        Intent request = new Event(command).createIntent();
        request.setComponent(new ComponentName(context, BasicService.class));
        context.startService(request);
    }

    /**
     * Clears waitingStop so that a later cancelUpdate is not cut short, installs the callback, and
     * starts ClientService with flowId 1 and the serialized session-initiator event. A missing
     * setting or a serialization failure reports onFailure instead.
     */
    public static void startCheck(FotaCallback callback) {
        Log.i(TAG, "check is called");
        FotaManager fotaManager = BaseHandler.getManager();
        if (!fotaManager.isConfigured()) {
            callback.onFailure();
            return;
        }

        BaseHandler.waitingStop = false;
        BaseHandler.setCallback(callback);

        Intent clientService = new Intent(fotaManager.context,
                ClientService.class);

        try {
            Log.i(TAG, "start check fw, send start intent");
            byte[] serviceStartMsg = new Event(SESSION_INITIATOR_MSG).toByteArray();
            clientService.putExtra("flowId", 1);
            clientService.putExtra("serviceStartMsg", serviceStartMsg);
            fotaManager.context.startService(clientService);
        } catch (IOException e) {
            Log.e(TAG, "sendStartServiceEvent=>IOException: " + e.toString());
            callback.onFailure();
        }
    }

    /**
     * Example: Integer 5 gives 5, Long 7 or Double 7.9 give 7 because intValue truncates, "42"
     * gives 42, and "4x" throws NumberFormatException; null or any other type returns null.
     */
    public static Integer toInteger(Object value) {
        if (value instanceof Integer) return (Integer) value;
        else if (value instanceof Number) return ((Number) value).intValue();
        else if (value instanceof CharSequence) return Integer.parseInt(value.toString());
        else return null;
    }

    /**
     * Replaces the result file with one UTF-8 character, 0 for success or 1 for failure. It then
     * sends a command to BasicService, runs DmcBootReceiver directly with a null intent, and
     * clears rebootPending two seconds later. Write errors are only printed, so the file can end
     * up missing or empty while the later steps still run.
     */
    public static void finishUpdate(boolean success) {
        Log.i(TAG, "update finished called");
        FotaManager fotaManager = BaseHandler.getManager();
        String fumoResult;

        if (success)
            fumoResult = "0";
        else
            fumoResult = "1";

        // write the result file (0: success, 1: fail)
        File resultFile = new File(fotaManager.context.getFilesDir(), "result");
        if (resultFile.exists()) {
            resultFile.delete();
        }

        FileOutputStream os = null;
        try {
            os = new FileOutputStream(resultFile);
            os.write(fumoResult.getBytes("UTF-8"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closed in finally so that the file handle is released even after a failed write.
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // A running BasicService gets MSG_INT_SMM_STARTED, otherwise MSG_CYTEDOR_DUMMY is sent.
        if (fotaManager.context != null &&
                fotaManager.isServiceRunning(fotaManager.context,
                        BasicService.class.getName())) {
            Log.i(TAG, "dm service is not running, do nothing");
            fotaManager.sendCommand(BaseHandler.MSG_INT_SMM_STARTED);
        } else {
            fotaManager.sendCommand(BaseHandler.MSG_CYTEDOR_DUMMY);
        }
        // run the boot receiver directly
        DmcBootReceiver bootReceiver = new DmcBootReceiver();
        bootReceiver.onReceive(fotaManager.context, null);

        // clear the reboot flag after a short delay
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Until this runs, canStartFlow keeps returning false because rebootPending is
                // still set.
                BaseHandler.rebootPending = false;
            }
        }, 2 * 1000);
    }

    /**
     * Goes on only while a confirmation is pending, which DpConfirmHandler marks through
     * cancelRequested; otherwise it reports onFailure. It then replaces the callback and sends the
     * SCOMO accept command to BasicService.
     */
    public static void startDownload(FotaCallback callback) {
        Log.i(TAG, "upgrade download start");
        FotaManager fotaManager = BaseHandler.getManager();
        if (!fotaManager.isCancelRequested()) {
            callback.onFailure();
            return;
        }

        BaseHandler.setCallback(callback);
        fotaManager.sendCommand(BaseHandler.MSG_SCOMO_ACCEPT);
    }

    /**
     * Compares fully qualified class names against at most 30 running services reported by
     * ActivityManager, so a matching service outside that list counts as not running.
     */
    public boolean isServiceRunning(Context ctx, String serviceClassName) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        int maxServices = 30;
        List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(maxServices);

        for (int i = 0; i < services.size(); i++) {
            if (services.get(i).service.getClassName().equals(serviceClassName)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
