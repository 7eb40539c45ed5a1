/*
 * Runs as a long-lived Android service that links the phone to a paired watch over Bluetooth.
 * onCreate seeds the notification app list, registers broadcast receivers, wearable controllers
 * and listeners, copies raw resources on a background thread, and finally sets up Bluetooth
 * tracking through initBluetooth. Connection changes arrive from the wearable listener, from
 * bleCallback and from EventBus messages, and they all pass through setDeviceState, which stores
 * deviceState, forwards it to the application object and posts an event. AutoConnectThread and
 * leScanCallback reconnect to the MAC and UUID saved in preferences, and event 11001 stops both.
 * The foreground notification text follows deviceState and is refreshed whenever event 11100 is
 * posted; onDestroy and releaseResources undo the registrations.
 */
package com.jalrarel.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Telephony;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.kct.bluetooth.KCTBluetoothManager;
import com.kct.bluetooth.callback.IConnectListener;
import com.mediatek.ctrl.fota.common.FotaOperator;
import com.mediatek.ctrl.music.MusicController;
import com.mediatek.ctrl.sos.SosController;
import com.mediatek.camera.service.CameraService;
import com.mediatek.ctrl.epo.EpoController;
import com.mediatek.ctrl.map.MapController;
import com.mediatek.ctrl.notification.NotificationController;
import com.mediatek.ctrl.sync.SyncController;
import com.mediatek.leprofiles.FitnessProfileManager;
import com.mediatek.leprofiles.bas.BatteryChangeListener;
import com.mediatek.leprofiles.hr.HeartRateListener;
import com.mediatek.leprofiles.pdms.PedometerListener;
import com.mediatek.wearable.SystemController;
import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.app.applist.AppListManager;
import com.jalrarel.app.notification.CallStateListener;
import com.jalrarel.app.notification.NotificationAppList;
import com.jalrarel.app.notification.NotificationHandler;
import com.jalrarel.app.notification.NotificationReceiver;
import com.jalrarel.app.notification.SmsService;
import com.jalrarel.app.notification.SystemNotificationService;
import com.jalrarel.app.remotecamera.CameraSession;
import com.jalrarel.app.remotecamera.RemoteCamera;
import com.jalrarel.app.remotecamera.RemoteCameraService;
import com.jalrarel.app.thirdparty.ExcdController;
import com.jalrarel.app.thirdparty.MreeController;
import com.jalrarel.bluetoothle.BatteryLevelMonitor;
import com.jalrarel.bluetoothle.FitnessUiInterface;
import com.wwfit.wwfit.R;
import com.mirodex.common.utils.CountUpTimer;
import com.mirodex.common.utils.HexUtils;
import com.mirodex.common.utils.NotificationUtils;
import com.mirodex.common.utils.OSUtils;
import com.mirodex.common.utils.PermissionUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.http.bean.ZxhdWeatherBean;
import com.mirodex.qudong.ui.DeviceStateManager;
import com.mirodex.qudong.ui.device.RingService;
import com.mirodex.qudong.ui.home.weather.WeatherLocationServices;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.utils.bluetooth.BlueToothStateReceiver;
import com.mirodex.qudong.utils.bluetooth.BtDeviceHelper;
import com.mirodex.qudong.utils.bluetooth.BtConnectManager;
import com.mirodex.qudong.widget.FloatViewManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

import command.DeviceCommand;
import event.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class MainService extends Service {
	/**
	 * Set at the end of copyRawResources to the negation of rawCopyFailed, so it becomes true only
	 * after every raw file has been written without an IOException.
	 */
	public static boolean appConfigWritten = false;
	/**
	 * Assigned in onCreate, so it stays null until the system has actually created the service;
	 * getInstance can return null before then.
	 */
	private static MainService instance = null;
	/**
	 * The two running flags are set and cleared by the start and stop methods below.
	 * notificationShown records whether updateNotification currently has a notification posted.
	 */
	private boolean smsServiceRunning = false, callServiceRunning = false,
                    notificationShown = false;
	/**
	 * True from onCreate until onDestroy. startSmsService and startCallService check it and start
	 * the service first when it is false.
	 */
	private static boolean serviceRunning = false;
	/**
	 * Held statically and managed only by setNotificationReceiver and clearNotificationReceiver;
	 * isNotificationReceiverSet reports whether one is present.
	 */
	private static NotificationReceiver notificationReceiver = null;
	private static final String TAG = "AppManager/MainService";
    private static final String READ_DATA_PARSER_ERROR_ACTION = "Wearable.ReadDataParser.Error";
	/**
	 * Initialized when the class loads, so the application singleton must already exist at that
	 * point; onCreate later replaces it with this service's application context.
	 */
	private static Context appContext = BTNotificationApplication.getInstance().getApplicationContext();
	private SmsService smsService = null;
	private SystemNotificationService systemNotificationService = null;
	private CallStateListener callListener = null;
	private RemoteCameraService remoteCameraService = null;
	private NotificationHandler notificationService = null;
    /// M: report ACTION to UI App
    public static final String ACTION_QUERY_MTK_BLUETOOTH_CONNECTION = "com.jalrarel.QUERY_MTK_BLUETOOTH_CONNECTION";
    public static final String ACTION_QUERY_BLUETOOTH_CONNECTION_TRUE  = "com.jalrarel.QUERY_BLUETOOTH_CONNECTION_TRUE";
    public static final String ACTION_QUERY_BLUETOOTH_CONNECTION_FALSE = "com.jalrarel.QUERY_BLUETOOTH_CONNECTION_FALSE";
    public static final String ACTION_BLUETOOTH_SEND_EXCD_CMD = "com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_CMD";
    public static final String ACTION_BLUETOOTH_SEND_EXCD_DATA = "com.jalrarel.ACTION_BLUETOOTH_SEND_EXCD_DATA";
    public static final String ACTION_BLUETOOTH_SEND_MREE_CMD = "com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_CMD";
    public static final String ACTION_BLUETOOTH_SEND_MREE_DATA = "com.jalrarel.ACTION_BLUETOOTH_SEND_MREE_DATA";
    public static final String ACTION_SMARTWATCH_SYNC_DATA = "com.jalrarel.ACTOIN_QUERY_SMARTWATCH_SYNC_DATA";
    public static final String EXTRA_SMARTWATCH_SYNC_DATA_BUFFER = "com.jalrarel.EXTRA_QUERY_ACTOIN_QUERY_SMARTWATCH_SYNC_DATA_DATA_BUFFER";
    /**
     * M: add for notification block
     */
    public static final String ACTION_NOTIFICATION_BLOCK_PACKAGE = "com.matk.ACTION_NOTIFICATION_BLOCK_PACKAGE";
    /**
     * Extra that carries the raw command bytes of the third-party EXCD and MREE broadcasts; both
     * branches in syncReceiver read it.
     */
    public static final String EXTRA_DATA_KEY = "EXTRA_DATA";
    /**
     * Passed as the broadcastPermission to registerReceiver in registerService, so the system
     * delivers broadcasts to syncReceiver only from senders that hold it.
     */
    public static final String WATCH_COMMAND_PERMISSION = "com.wwfit.wwfit.permission.WATCH_COMMAND";
	/**
	 * Handles connection queries, connection error toasts and third-party command broadcasts.
	 */
	private final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
        		public void onReceive(Context context, Intent intent) {
        		// The first three action checks run whether or not a watch is connected. The query
        		// and third-party branches run only while WearableManager reports available. When
        		// it is not available, every other action, including command broadcasts and the
        		// parser-error action, is answered with the FALSE broadcast.
        		final String action = intent.getAction();
        		Log.d(TAG, "MainService onReceive action = " + action);
        		if (ACTION_SMARTWATCH_SYNC_DATA.equals(action)){
                }
                else if(SHAKE_HAND_FAIL_ACTION.equals(action)){
                    Toast.makeText(appContext, R.string.shake_hand_fail, Toast.LENGTH_SHORT).show();
                } else if (GATT_RE_TRY_CONNECT_ACTION.equals(action)) {
                    // getInt returns 0 for missing keys, so a broadcast without the counters
                    // produces "0/0" in the toast.
                    Bundle bundle = intent.getExtras();
                    int currentTry = bundle.getInt("Current_Try_Time");
                    int totalTry = bundle.getInt("Total_Try_Time");
                    String toastString = "GATT connect fail, will connect " + currentTry +
                            "/" + totalTry + " times";
                    Toast.makeText(appContext, toastString, Toast.LENGTH_SHORT).show();
                }
                    else if (WearableManager.getInstance().isAvailable()) {
                    /// M:query for MTK UI App though report bluetooth connection
                    if (ACTION_QUERY_MTK_BLUETOOTH_CONNECTION.equals(action)) {
                        Intent reply = new Intent();
                        reply.setAction(ACTION_QUERY_BLUETOOTH_CONNECTION_TRUE);
                        appContext.sendBroadcast(reply);
                    }
                    else if(ACTION_BLUETOOTH_SEND_EXCD_CMD.equals(action)){
                        // The text is split at the fifth space: everything up to and including
                        // that space becomes the command, and the rest becomes the payload. For
                        // example, "a b c d e XYZ" yields the command "a b c d e " and the data
                        // "XYZ". With fewer than five spaces, the whole text is the command and
                        // the data is empty. A missing extra makes new String(null) throw, and the
                        // catch below absorbs that.
                        String  sendCmd,sendData;
                        sendCmd = new String();
                        sendData = new String();
                        try{
                            byte[] buffer = intent.getByteArrayExtra(EXTRA_DATA_KEY);
                            // Decoded with the platform default charset, and sendData.getBytes
                            // re-encodes it the same way, so the payload bytes can change if they
                            // are not valid text in that charset.
                            String text = new String(buffer);
                            Log.i(TAG, "GET EXCD CMD FROM THRIDPARTY:"+ Arrays.toString(buffer));
                            int count = 0;
                            // everything after the fifth space is payload
                            for(int i = 0; i < text.length(); i++){
                                char c = text.charAt(i);
                                if(count == 5){
                                    sendData += c;
                                }else{
                                    sendCmd += c;
                                    if(c == ' ') count++;
                                }
                            }
                            ExcdController.getInstance().send(sendCmd,sendData.getBytes(),true,false,0);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if(ACTION_BLUETOOTH_SEND_EXCD_DATA.equals(action)){
                        Log.i(TAG, "GET EXCD DATA FROM THRIDPARTY: RETURN");
                    }
                    else if(ACTION_BLUETOOTH_SEND_MREE_CMD.equals(action)){
                        try{

                            // Performs the same fifth-space split as the EXCD branch, but on the
                            // raw bytes instead of a decoded string, so the payload reaches
                            // MreeController without re-encoding. For example, the bytes of "a b c
                            // d e " followed by {1, 2} give the head "a b c d e " and the data {1,
                            // 2}.
                            byte[] mtkHead = new byte[0];
                            byte[] mtkData = new byte[0];
                            byte[] payLoad = intent.getByteArrayExtra(EXTRA_DATA_KEY);
                            Log.i(TAG, "GET MREE CMD FROM THRIDPARTY:"+ Arrays.toString(payLoad));
                            // Both buffers get the full payload length because either part may
                            // take every byte. The arraycopy calls below trim them to headLength
                            // and mtkDataLength.
                            mtkHead = new byte[payLoad.length];
                            mtkData = new byte[payLoad.length];
                            int spaceCount = 0;
                            int headLength = 0;
                            int mtkDataLength = 0;
                            for (int i = 0; i < payLoad.length; i++) {
                                if(spaceCount == 5){
                                    mtkData[mtkDataLength++] = payLoad[i];
                                }else{
                                    mtkHead[headLength++] = payLoad[i];
                                    if(payLoad[i] == ' '){
                                        spaceCount++;
                                    }
                                }
                            }
                            byte[] head = new byte[headLength];
                            byte[] data = new byte[mtkDataLength];
                            System.arraycopy(mtkHead, 0, head, 0, headLength);
                            System.arraycopy(mtkData, 0, data, 0, mtkDataLength);

                            // Only the head is turned into a String; the data stays as bytes.
                            String cmdHead = new String(head);
                            MreeController.getInstance().send(cmdHead,data,true,false,0);
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                    else if(ACTION_BLUETOOTH_SEND_MREE_DATA.equals(action)){
                        Log.i(TAG, "GET MREE DATA FROM THRIDPARTY: TETURN");
                    }
                }
                else {
                    // Reached for any action not handled above while the wearable link is
                    // unavailable, so a connection query here gets the FALSE answer.
                    Intent reply = new Intent();
                    reply.setAction(ACTION_QUERY_BLUETOOTH_CONNECTION_FALSE);
                     appContext.sendBroadcast(reply);
                }
            }
        };

    public long lastUpdateTime = 0;
    public int scanMode = 1;
    public int tryTimeout = 2 * 60;
        public String lastMac = "";
        public String lastName = "";
    public String lastUuid ="";
    /** Device state: 0 no device, 1 disconnected, 2 connecting, 3 connected */
    public int deviceState = 0;
    public ZxhdWeatherBean weatherBean;
    private BluetoothManager bluetoothManager;
    /**
     * Stays null until initBluetooth runs, which onCreate does last. The listeners and callbacks
     * that call isEnabled, stopLeScan or getRemoteDevice on it depend on that having happened.
     */
    private BluetoothAdapter bluetoothAdapter =null;
    /**
     * A single UI sink for fitness data. Each listener checks it for null, so while it is cleared,
     * readings are logged and dropped.
     */
    private  FitnessUiInterface fitnessUiInterface;

    /**
     * Replaces any previously set interface; only one receives callbacks at a time.
     */
    public void setFitnessUiInterface(FitnessUiInterface ui) {
        fitnessUiInterface = ui;
        Log.d(TAG, "[Fit] setFitnessUIInterface " + fitnessUiInterface);
    }

    public void clearFitnessUiInterface() {
        fitnessUiInterface = null;
        Log.d(TAG, "[Fit] clearFitnessUIInterface");
    }

    /**
     * Only onConnectChange does any work: it calls the empty onConnectionChanged hook and then
     * updateConnection with the old and new WearableManager states.
     */
    private WearableListener wearableListener = new WearableListener() {

        @Override
        public void onDeviceChange(BluetoothDevice device) {
        }

        @Override
        public void onDeviceScan(BluetoothDevice device) {
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            onConnectionChanged();
            updateConnection(oldState, newState);
            
        }


        @Override
        public void onModeSwitch(int newMode) {
            Log.d(TAG, "onModeSwitch newMode = " + newMode);
        }

    };
    
    /**
     * Stores the level reported by the watch in batteryLevel, which updateNotification reads. The
     * charging flag is ignored.
     */
    private BatteryChangeListener batteryListener = new BatteryChangeListener() {
        @Override
        public void onBatteryValueChanged(int level, boolean charging) {
            Log.d(TAG, "onBatteryValueChanged() value = "+ level);
            batteryLevel = level;
        }
    };

    /**
     * Forwards step, sleep and heart-rate readings to fitnessUiInterface when one is attached, and
     * otherwise only logs them.
     */
    private PedometerListener pedometerListener = new PedometerListener() {
        @Override
        public void onPedometerNotify(int stepCount, int calories, int distance) {
            Log.d(TAG, "[Fit]onPedometerNotify stepCount=" + stepCount + " calories=" + calories + " distance=" + distance);
            if (fitnessUiInterface != null) {
                fitnessUiInterface.onFitnessData(stepCount, calories, distance);
            }
        }

        @Override
        public void onSleepNotify(long startTime, long endTime, int mode) {
            Log.d(TAG, "[Fit]onSleepNotify srartTime=" + startTime + " endTime=" + endTime + " mode=" + mode);
            if (fitnessUiInterface != null) {
                fitnessUiInterface.onSleep(startTime, endTime, mode);
            }
        }
    };

    private HeartRateListener heartRateListener = new HeartRateListener() {
        @Override
        public void onHRNotify(int bpm) {
            Log.d(TAG, "[Fit]onHRNotify bpm=" + bpm);
            if (fitnessUiInterface != null) {
                fitnessUiInterface.onHeartRate(bpm);
            }
        }
    };

    public MainService() {
		Log.i(TAG, "MainService(), MainService in construction!");
	}

	public static boolean isAppConfigWritten() {
		return appConfigWritten;
	}

	public static boolean isNotificationReceiverSet() {
		return notificationReceiver != null;
	}

	/**
	 * Registration order: syncReceiver with the permission, the wearable controllers, the
	 * wearable, battery and fitness listeners, the battery receivers, and then the SMS, call,
	 * camera, notification-filter and weather services. The call listener is started only if
	 * READ_PHONE_STATE is already granted at this moment; nothing here retries it later.
	 */
	private void registerService() {
		Log.i(TAG, "registerService()");
		IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_QUERY_MTK_BLUETOOTH_CONNECTION);
        intentFilter.addAction(ACTION_SMARTWATCH_SYNC_DATA);
        /// M: add for 3rd party app
        intentFilter.addAction(ACTION_BLUETOOTH_SEND_EXCD_CMD);
        intentFilter.addAction(ACTION_BLUETOOTH_SEND_EXCD_DATA);
        intentFilter.addAction(ACTION_BLUETOOTH_SEND_MREE_CMD);
        intentFilter.addAction(ACTION_BLUETOOTH_SEND_MREE_DATA);
        intentFilter.addAction(SHAKE_HAND_FAIL_ACTION);
        intentFilter.addAction(GATT_RE_TRY_CONNECT_ACTION);
        intentFilter.addAction(READ_DATA_PARSER_ERROR_ACTION);
        // Apps targeting Android 14 must say who may send a receiver non-system broadcasts (flag from 13).
        // Only apps holding WATCH_COMMAND_PERMISSION (signed as this one) may send them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // RECEIVER_EXPORTED is needed for other apps to reach the third-party command actions;
            // the permission argument still restricts which of them can.
            registerReceiver(syncReceiver, intentFilter, WATCH_COMMAND_PERMISSION, null, RECEIVER_EXPORTED);
        } else {
            registerReceiver(syncReceiver, intentFilter, WATCH_COMMAND_PERMISSION, null);
        }
        WearableManager wearableManager = WearableManager.getInstance();
        wearableManager.addController(CameraService.getInstance());
        wearableManager.addController(NotificationController.getInstance(appContext));
        wearableManager.addController(SystemController.getInstance());
        wearableManager.addController(SyncController.getInstance(appContext));
        wearableManager.addController(EpoController.getInstance());
        wearableManager.addController(MusicController.getInstance(appContext));
       /// M: add for 3rd party app
        wearableManager.addController(MreeController.getInstance());
        wearableManager.addController(ExcdController.getInstance());
        wearableManager.addController(SosController.getInstance());
        wearableManager.registerWearableListener(wearableListener);
        BatteryLevelMonitor.setBatteryListener(batteryListener);
        FitnessProfileManager.getInstance(appContext)
                .registerHeartRateListener(heartRateListener);
        FitnessProfileManager.getInstance(appContext)
                .registerPedometerListener(pedometerListener);
        // The return value is discarded; the call only makes sure the singleton exists. onDestroy
        // releases it.
        FotaOperator.getInstance(appContext);
        registerBatteryReceivers();
		startSmsService();
		// From Android 12 listening to the call state needs the phone permission.
		if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			startCallService();
		}
        startRemoteCameraService();
        startNotificationService();
        startWeatherService();
	}

	/**
	 * Starts the service itself if it is not running yet. The SmsService object is created only
	 * once, but registerReceiver runs on every call.
	 */
	public void startSmsService() {
		Log.i(TAG, "startSmsService()");
		if (!serviceRunning) {
			startMainService();
		}
		if (smsService == null) {
			smsService = new SmsService();
		}
        IntentFilter filter = new IntentFilter("com.jalrarel.btnotification.SMS_RECEIVED");
        filter.addAction(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Not exported, so other apps cannot send the custom SMS action. The system's
            // SMS_RECEIVED broadcast still reaches the receiver, because system broadcasts are
            // delivered to non-exported receivers.
            registerReceiver(smsService, filter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(smsService, filter);
        }
		smsServiceRunning = true;
	}

    /**
     * The new client is installed in CameraService's static slot. stopRemoteCameraService clears
     * that slot with null.
     */
    public void startRemoteCameraService() {
        Log.i(TAG, "startRemoteCameraService()");
        remoteCameraService = new RemoteCameraService(appContext);
        CameraService.setCameraClient(remoteCameraService);
    }
	
	/**
	 * The handler becomes NotificationController's filter until stopNotificationService sets it
	 * back to null.
	 */
	public void startNotificationService() {
		Log.i(TAG, "startNotificationService()");
        notificationService = new NotificationHandler();
        NotificationController.setNotificationFilter(notificationService);
	}
    

    // add for battery
    void registerBatteryReceivers() {
        systemNotificationService = new SystemNotificationService();
        IntentFilter filter;
        filter = new IntentFilter("android.intent.action.BATTERY_LOW");
        registerReceiver(systemNotificationService, filter);
        filter = new IntentFilter("android.intent.action.ACTION_POWER_CONNECTED");
        registerReceiver(systemNotificationService, filter);
        filter = new IntentFilter(
                "android.intent.action.BATTERY_CHANGED");
        // BATTERY_CHANGED is a sticky broadcast, so the receiver also gets the current battery
        // state right after registering.
        registerReceiver(systemNotificationService, filter);
    }

    /**
     * Runs on each registerService call and starts the weather location service through the
     * application context.
     */
    public void startWeatherService() {
        appContext.startService(new Intent(appContext, WeatherLocationServices.class));
    }

	/**
	 * Uses the same start-the-service-first rule as startSmsService. stopCallService pairs the
	 * listen call with LISTEN_NONE before releasing the listener.
	 */
	public void startCallService() {
		Log.i(TAG, "startCallService()");
		if (!serviceRunning) {
			startMainService();
		}
		if (callListener == null) {
			callListener = new CallStateListener(appContext);
		}
		TelephonyManager telephonyManager = (TelephonyManager) appContext
                .getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(callListener, PhoneStateListener.LISTEN_CALL_STATE);
		callServiceRunning = true;
	}

	/**
	 * Unsubscribes from TelephonyManager before calling release on the listener and dropping it.
	 * The running flag is cleared even when no listener existed.
	 */
	public void stopCallService() {
		Log.i(TAG, "stopCallService()");
		if (callListener != null) {
			TelephonyManager telephonyManager = (TelephonyManager) appContext
                    .getSystemService(Context.TELEPHONY_SERVICE);
			telephonyManager.listen(callListener, PhoneStateListener.LISTEN_NONE);
			callListener.release();
			callListener = null;
		}
		callServiceRunning = false;
	}
    public void stopRemoteCameraService() {
        Log.i(TAG, "stopRemoteCameraService()");
        CameraService.setCameraClient(null);
        remoteCameraService = null;
    }
	public void stopNotificationService() {
		Log.i(TAG, "stopNotificationService()");
		NotificationController.setNotificationFilter(null);
		notificationService = null;
	}

	/**
	 * Unregisters only when a receiver object exists, so calling it twice does not unregister a
	 * receiver that is no longer registered.
	 */
	public void stopSmsService() {
		Log.i(TAG, "stopSmsService()");
		if (smsService != null) {
			unregisterReceiver(smsService);
			smsService = null;
		}
		smsServiceRunning = false;
	}

	public boolean isCallServiceRunning() {
		return callServiceRunning;
	}

	public boolean isSmsServiceRunning() {
		return smsServiceRunning;
	}

	/**
	 * Empty hook that the wearable listener calls before updateConnection.
	 */
	public void onConnectionChanged() {
	}

	/**
	 * Takes a snapshot of WearableManager and maps it onto deviceState: connecting gives 2,
	 * available gives 3 (and saves the device address and name to preferences), and otherwise the
	 * state is 1 or 0. The final 11100 post reaches onServiceEventMainThread, which refreshes the
	 * foreground notification.
	 */
	private void updateConnectionStatus() {
        boolean connecting = WearableManager.getInstance().isConnecting();
        // The connecting case posts the same 11004 payload of 3 as the connected case, but it does
        // not post 11001.
        if (connecting) {
            setDeviceState(2);
            EventBus.getDefault().post(new EventMessage<>(11004, Integer.valueOf(3)));
        } else if (WearableManager.getInstance().isAvailable()) {
            setDeviceState(3);
            BluetoothDevice device = WearableManager.getInstance().getRemoteDevice();
            if (null != device) {
                if (!TextUtils.isEmpty(device.getAddress()))
                    PrefUtils.putString(appContext, "USER", "MAC", device.getAddress());
                if (!TextUtils.isEmpty(device.getName()))
                    PrefUtils.putString(appContext, "USER", "MACNAME", device.getName());
            }
            EventBus.getDefault().post(new EventMessage<>(11004, Integer.valueOf(3)));
            EventBus.getDefault().post(new EventMessage<>(11001, WearableManager.getInstance().getRemoteDevice()));
		} else {
            // Both branches post the same two events and differ only in the state: 1 when the
            // manager reports DISCONNECTED, and 0 for any other state that is neither connecting
            // nor available.
            if (WearableManager.getInstance().getConnectState() == WearableManager.STATE_DISCONNECTED) {
                setDeviceState(1);
                EventBus.getDefault().post(new EventMessage<>(11004));
                EventBus.getDefault().post(new EventMessage<>(11003));
            } else {
                setDeviceState(0);
                EventBus.getDefault().post(new EventMessage<>(11004));
                EventBus.getDefault().post(new EventMessage<>(11003));
            }
        }
        EventBus.getDefault().post(new EventMessage<>(11100));
	}
    
    /**
     * Reacts to a single state transition. Entering CONNECTED sets 3. Leaving CONNECTED, or a
     * failed CONNECTING, may set 1 and posts 11003, whose subscriber calls autoConnectDevice, so a
     * dropped link restarts reconnection. For example, CONNECTING to DISCONNECTED with the adapter
     * on and no user stop gives state 1 and then an autoConnectDevice call.
     */
    private void updateConnection(int oldState, int newState) {
        Log.d(TAG, "dev updateConnection oldState = " + oldState + ";  newState = " + newState);
        if (newState == WearableManager.STATE_CONNECTED) {
            setDeviceState(3);
            EventBus.getDefault().post(new EventMessage<>(11004, Integer.valueOf(3)));
            EventBus.getDefault().post(new EventMessage<>(11001, WearableManager.getInstance().getRemoteDevice()));
        }
        if (oldState == WearableManager.STATE_CONNECTED && newState != WearableManager.STATE_CONNECTED) {
            // The state stays as it is when it is 4, when Bluetooth is off or when the user
            // stopped the link. The events below are posted in every case.
            if (deviceState != 4 && bluetoothAdapter.isEnabled() && !PrefUtils.isBleClickStop(appContext)) {
                setDeviceState(1);
            }
            EventBus.getDefault().post(new EventMessage<>(11004));
            EventBus.getDefault().post(new EventMessage<>(11003));
        }
        
        if (oldState == WearableManager.STATE_CONNECTING && newState != WearableManager.STATE_CONNECTED) {
            if (deviceState != 4 && bluetoothAdapter.isEnabled() && !PrefUtils.isBleClickStop(appContext)) {
                    setDeviceState(1);
            }
            EventBus.getDefault().post(new EventMessage<>(11004));
            EventBus.getDefault().post(new EventMessage<>(11003));
        }
        EventBus.getDefault().post(new EventMessage<>(11100));
    }
    
	/**
	 * Builds the battery-aware notification: the text shows the rounded battery level once a
	 * reading exists, and the icon is chosen by thresholds. When the link is not available, only a
	 * notification previously posted by this method is cancelled.
	 */
	private void updateNotification() {
		boolean showNotification = WearableManager.getInstance().isAvailable();
		Log.i(TAG, "updateNotification(), showNotification=" + showNotification);

	    Context context = appContext;
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		if (showNotification) {
            CharSequence notificationContent = context.getText(R.string.notification_content); 
            if (batteryLevel >= 0) {
                // battery level rounded to the nearest ten
                int roundedLevel = (batteryLevel + 5) / 10 * 10;
                notificationContent =
                        context.getString(R.string.notification_ticker_battery, Integer.valueOf(roundedLevel));
            }
            // Set the info for the views that show in the notification panel.
            Intent notificationIntent = new Intent(context, MainActivity.class);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent contentIntent =
                    PendingIntent.getActivity(context, 0, notificationIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = notificationHelper.buildNotification(getString(R.string.app_name), notificationContent.toString(), R.drawable.appstore, contentIntent);
            // Icon bands: below 0 (no reading yet) shows the connected icon, 0–32, 33–65 and 66–99
            // show the three battery icons, and 100 or more shows the full icon.
            if (batteryLevel < 0) {
                notification.icon = R.drawable.ic_connected_status;
            } else if (batteryLevel < 33) {
            	notification.icon = R.drawable.ic_battery_status_0;
            } else if (batteryLevel < 66) {
            	notification.icon = R.drawable.ic_battery_status_33;
            } else if (batteryLevel < 100) {
            	notification.icon = R.drawable.ic_battery_status_66;
            } else { // batteryLevel = 100
            	notification.icon = R.drawable.ic_battery_status_100;
            }
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            if (notificationShown) {
                // In case that the notification is set previously, remove it first.
                notificationManager.cancel(R.string.app_name);
            }

            Log.i(TAG, "updateConnectionStatus(), show notification=" + notification);
            NotificationUtils
                    .getManager(this).notify(NOTIFICATION_ID, notification);
            // startForeground uses the same id as the notify call above, so the posted
            // notification becomes the foreground one rather than a second entry.
            startForeground(NOTIFICATION_ID, notification);
            notificationShown = true;
		} else if (notificationShown) {
			notificationManager.cancel(R.string.app_name);
			notificationShown = false;
			Log.i(TAG, "updateConnectionStatus(),  cancel notification id=" + R.string.app_name);
		}
	}
    /**
     * Shared by every notification method in this class, so each one replaces the same
     * notification instead of adding another.
     */
    private static int NOTIFICATION_ID = 123321;
	private static final String SHAKE_HAND_FAIL_ACTION = "com.jalrarel.shake_hand_fail";
    private static String GATT_RE_TRY_CONNECT_ACTION = "com.jalrarel.GATT_RE_TRY_CONNECT";

	/**
	 * Reset at the start of copyRawResources and set by writeStreamToFile on any IOException, so
	 * one failed file makes appConfigWritten false for the whole batch.
	 */
	private boolean rawCopyFailed = false;

	/**
	 * Called on the background thread started in onCreate. It writes a fixed set of raw resources
	 * into an appmanager directory, one writeStreamToFile call each. A failure does not stop the
	 * remaining copies; it only sets the flag.
	 */
	private void copyRawResources() {
		rawCopyFailed = false;
		String path;
		// Uses external storage when it is mounted and falls back to the system root directory
		// otherwise.
		if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + "/appmanager/";
		} else {
			path = Environment.getRootDirectory() + "/appmanager/";
		}

		File dir = new File(path);
		if (!dir.exists()) {
			// mkdir creates only the last path segment and its result is ignored. If it fails, the
			// later writes throw IOException and set rawCopyFailed.
			dir.mkdir();
		}

		InputStream is = getResources().openRawResource(R.raw.driver);
		String fileName = path + "driver.vtd";
		File file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.yahoo);
		fileName = path + "yahoo.png";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.yahooweather);
		fileName = path + "yahooweather.vxp";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.yahooweathercfg);
		fileName = path + "yahooweathercfg.xml";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.digitclock);
		fileName = path + "digitclock.vxp";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.digitclock_pic);
		fileName = path + "digitclock_pic.png";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.digitclockcfg);
		fileName = path + "digitclockcfg.xml";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.codoon_bmi055_driver);
		fileName = path + "codoon_bmi055_driver.vtp";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.codoon_bmi055);
		fileName = path + "codoon_bmi055.vxp";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.codoon_driver);
		fileName = path + "codoon_driver.vtp";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.codoon_icon);
		fileName = path + "codoon_icon.png";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.codoon);
		fileName = path + "codoon.vxp";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		is = getResources().openRawResource(R.raw.codooncfg);
		fileName = path + "codooncfg.xml";
		file = new File(fileName);
		writeStreamToFile(is, file, fileName);

		Log.i(TAG, "Write app config done,send broadcast ");
		appConfigWritten = !rawCopyFailed;
	}

	/**
	 * Replaces the target file with the stream's contents. The buffer is sized from available()
	 * and filled by a single read, so the method depends on the stream reporting and returning its
	 * full length at once.
	 */
	private void writeStreamToFile(InputStream is, File file, String fileName) {
		if (file.exists()) {
			file.delete();
		}
		try {
			file.createNewFile();

			// If available() returns 0, the buffer is empty and the file is created with no
			// content.
			byte[] temp = new byte[is.available()];
			is.read(temp);

			is.close();

			FileOutputStream fos = new FileOutputStream(fileName);
			try {
				fos.write(temp);
			} finally {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			rawCopyFailed = true;
		} finally {
			try {
				// This close in finally covers the paths where createNewFile or the read throws
				// before the earlier close runs.
				is.close();
			} catch (IOException ignored) {
			}
		}
	}

	/**
	 * Only asks the system to start the service; instance and serviceRunning are set later, when
	 * onCreate runs.
	 */
	public static void startMainService() {
		Log.i(TAG, "startMainService()");
		OSUtils.startServiceCompat(appContext, new Intent(appContext, MainService.class));
	}

	/**
	 * Returns null on a cold start, because startMainService is asynchronous and instance is
	 * assigned only in onCreate. Callers must handle null.
	 */
	public static MainService getInstance() {
		if (instance == null) {
			Log.i(TAG, "getInstance(), Main service is null.");
			startMainService();
		}
		return instance;
	}

    /**
     * -1 means no battery value has been reported yet, and updateNotification tests for it.
     */
    private int batteryLevel = -1;

    public static boolean isServiceRunning() {
        return serviceRunning;
    }

	@SuppressLint("NewApi")
    @Override
	public void onCreate() {
		Log.i(TAG, "onCreate()");
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
        notificationHelper = new NotificationUtils(this, getString(R.string.app_name_wwfit));
		serviceRunning=true;

        // When the saved app map is empty, it is seeded with a "MaxApp" counter of 3 and preset
        // entries. Each of the two presets that is missing as a value is then appended under the
        // next index. For example, with MaxApp = 3 and the first preset absent, MaxApp becomes 4
        // and key 4 holds that preset. The map is saved after each change.
        Map<Object, Object> noAppFilter = NotificationAppList.getInstance().getAppMap();
        if (noAppFilter.size() == 0) {
            noAppFilter.put("MaxApp", 3);
            noAppFilter.put(3, NotificationAppList.FIRST_PRESET_APP);
            noAppFilter.put(3, NotificationAppList.SECOND_PRESET_APP);
            NotificationAppList.getInstance().saveAppMap(noAppFilter);
        }
        CharSequence firstApp = NotificationAppList.FIRST_PRESET_APP;
        if (!noAppFilter.containsValue(firstApp)) {
            // Reads the counter through toString and parseInt, so it works whether the saved value
            // is an Integer or a String.
            int maxIndex = Integer.parseInt(noAppFilter.get("MaxApp").toString());
            noAppFilter.remove("MaxApp");
            maxIndex++;
            noAppFilter.put("MaxApp", maxIndex);
            noAppFilter.put(maxIndex, firstApp);
            NotificationAppList.getInstance().saveAppMap(noAppFilter);
        }
        CharSequence secondApp = NotificationAppList.SECOND_PRESET_APP;
        if (!noAppFilter.containsValue(secondApp)) {
            int maxIndex = Integer.parseInt(noAppFilter.get("MaxApp").toString());
            noAppFilter.remove("MaxApp");
            maxIndex++;
            noAppFilter.put("MaxApp", maxIndex);
            noAppFilter.put(maxIndex, secondApp);
            NotificationAppList.getInstance().saveAppMap(noAppFilter);
        }

        KCTBluetoothManager.getInstance().registerListener(bleCallback);
        registerService();
        // File copying and app-list loading run off the main thread, so disk I/O does not block
        // onCreate. Nothing waits for them, so appConfigWritten stays false until the copy
        // finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                copyRawResources();
                AppListManager.getInstance().loadAppList();
            }
        }).start();

        initBluetooth();
	}

	@Override
	public void onDestroy() {
		Log.i(TAG, "onDestroy()");
		// Unregisters syncReceiver first and then removes the controllers and listeners that
		// registerService added.
		unregisterReceiver(syncReceiver);

        WearableManager wearableManager = WearableManager.getInstance();
        wearableManager.removeController(CameraService.getInstance());
        wearableManager.removeController(NotificationController.getInstance(appContext));
        wearableManager.removeController(MapController.getInstance(appContext));
        wearableManager.removeController(SystemController.getInstance());
        wearableManager.removeController(SyncController.getInstance(appContext));
        wearableManager.removeController(MusicController.getInstance(appContext));
        wearableManager.removeController(MreeController.getInstance());
        wearableManager.removeController(ExcdController.getInstance());
        wearableManager.removeController(SosController.getInstance());
        wearableManager.unregisterWearableListener(wearableListener);
        BatteryLevelMonitor.clearBatteryListener();
        FitnessProfileManager.getInstance(appContext).unregisterPedometerListener();
        FitnessProfileManager.getInstance(appContext).unregisterHeartRateListener();
        FotaOperator.getInstance(appContext).release();
        KCTBluetoothManager.getInstance().unregisterListener(bleCallback);
        // stopThread only clears the running flag. The thread exits after its current pass, which
        // can include a 10-second sleep.
        if (autoConnectThread != null) {
            autoConnectThread.stopThread();
            autoConnectThread = null;
        }

        serviceRunning=false;
        // This single call removes all three battery registrations made in
        // registerBatteryReceivers.
        unregisterReceiver(systemNotificationService);
        systemNotificationService = null;
		stopRemoteCameraService();
		stopNotificationService();
		stopSmsService();
		stopCallService();
        // releaseResources must come last, because it stops the foreground state and unregisters
        // this service from EventBus.
        releaseResources();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


    private NotificationUtils notificationHelper;

    /**
     * Shows "connected" for state 3, "connecting" for 2, and "not connected" for anything else.
     * The notification is rebuilt only when the state differs from lastNotifiedState. It opens the
     * main activity through an immutable PendingIntent, and FLAG_CANCEL_CURRENT replaces any
     * earlier one.
     */
    private void updateForegroundNotification(){
        // Because lastNotifiedState starts at -1, the first call always posts. Two calls in a row
        // with state 2 post once.
        if (lastNotifiedState == getDeviceState()){
            return;
        }
        lastNotifiedState = getDeviceState();
        String contentText;

        if (getInstance() != null && getInstance().getDeviceState() == 3) {
            contentText = getString(R.string.connected);
        } else if (deviceState == 2) {
            contentText = getString(R.string.connecting);
        } else {
            contentText = getString(R.string.ble_not_connected);
        }
        Log.d("devnotification", "===contentText==" + contentText);
        Intent notificationIntent = new Intent();
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.setComponent(new ComponentName("com.wwfit.wwfit", "com.wwfit.wwfit.MainActivity"));
        PendingIntent contentIntent =
                PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification notification = notificationHelper.buildNotification(getString(R.string.app_name_wwfit), contentText, R.drawable.ic_icon_app_launcher, contentIntent);
        // Send the notification.
        NotificationUtils
                .getManager(this).notify(NOTIFICATION_ID, notification);
        startForeground(NOTIFICATION_ID, notification);
    }

    /**
     * Builds a non-clearable high-priority foreground notification directly. Unlike
     * updateForegroundNotification, it shows the connecting text for both state 1 and state 2, and
     * "not connected" only for the other states.
     */
    private void showForegroundNotification() {
        Notification.Builder builder = new Notification.Builder(getApplicationContext());
        builder.setContentTitle(getString(R.string.app_name_wwfit));
        builder.setSmallIcon(R.drawable.ic_icon_app_launcher);
        if (getInstance() != null && getInstance().getDeviceState() == 3) {
            builder.setContentText(getString(R.string.connected));
            builder.setTicker(getString(R.string.connected));
        } else if (deviceState != 2 && deviceState != 1) {
            builder.setContentText(getString(R.string.device_scan_ble_not_connected));
            builder.setTicker(getString(R.string.device_scan_ble_not_connected));
        } else {
            builder.setContentText(getString(R.string.device_scan_dialog_connecting));
            builder.setTicker(getString(R.string.device_scan_dialog_connecting));
        }
        builder.setAutoCancel(false);
        builder.setWhen(System.currentTimeMillis());
        builder.setOngoing(true);
        Intent notificationIntent = new Intent();
        builder.setContentIntent(PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setPriority(Notification.PRIORITY_HIGH);
        Notification notification = builder.build();
        // FLAG_NO_CLEAR keeps the user from dismissing it, and FLAG_FOREGROUND_SERVICE marks it as
        // the service's notification.
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR | Notification.FLAG_FOREGROUND_SERVICE;
        startForeground(NOTIFICATION_ID, notification);
    }

	public static void clearNotificationReceiver() {
		notificationReceiver = null;
	}

	public static void setNotificationReceiver(NotificationReceiver receiver) {
		notificationReceiver = receiver;
	}

    @Override
    @SuppressLint("WrongConstant")
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start command refreshes the notification, tries to reconnect and re-reads the link
        // state. updateConnectionStatus ends by posting 11100, so the notification is refreshed
        // again with any state it just set.
        updateForegroundNotification();
        autoConnectDevice();
        updateConnectionStatus();
        // The base Service implementation ignores the flags argument and returns START_STICKY, so
        // the system recreates the service after killing it.
        return super.onStartCommand(intent, 1, startId);
    }

    /**
     * Remembers the device so that disconnectDevice can release it. It returns true without
     * waiting for the connection result.
     */
    public boolean connectDevice(BluetoothDevice device) {
        connectedDevice = device;
        KCTBluetoothManager.getInstance().connect(device);
        return true;
    }

    private BluetoothDevice connectedDevice;
    private BtDeviceHelper bluetoothStateListener;

    /**
     * The helper's release and disconnect run only when both the helper and a remembered device
     * exist. The manager disconnect, the 11002 event and state 1 happen in every case.
     */
    public void disconnectDevice() {
        if (bluetoothStateListener != null && connectedDevice != null) {
            bluetoothStateListener.release(connectedDevice);
            bluetoothStateListener.disconnect(connectedDevice);
        }
        KCTBluetoothManager.getInstance().disconnect();
        EventBus.getDefault().post(new EventMessage<>(11002));
        setDeviceState(1);
    }


    public int getDeviceState() {
        int rtn;
        try {
            rtn = deviceState;
        } catch (NullPointerException e) {
            rtn = 0;
        }
        return rtn;
    }

	/**
	 * Every call, even one that repeats the current value, pushes the state to the application
	 * object and posts 11101. Reaching 3 also cancels the count-up timer created in initBluetooth.
	 */
	public void setDeviceState(int deviceState) {
        if(deviceState==3){
        	timer.cancel();
        }
		this.deviceState = deviceState;
        BTNotificationApplication.getInstance().setConnectionState(deviceState);
        EventBus.getDefault().post(new EventMessage<>(11101));
	}
    RingService ringService;
    /**
     * One cycle of this pattern lasts 0 + 500 + 1000 + 500 = 2000 ms, and startRinging repeats it
     * from index 0.
     */
    private long[] pattern = { 0, 500, 1000, 500 };   // 停止 开启 停止 开启
    private Vibrator vibrator;
    /**
     * Undoes startRinging: it sends a command to the watch, cancels the vibration, stops playback
     * and hides the floating view if it is shown. RingService is fetched lazily if it has not been
     * obtained yet.
     */
    private void stopRinging() {
        BleManager.getInstance()
                .sendCommand("10,4,0");
        vibrator.cancel();
        if(ringService!=null){
            ringService.stopPlayback();
        }else{
            ringService = RingService.getInstance();
            ringService.stopPlayback();
        }
        if (FloatViewManager.getInstance(this).isShowing()){
            FloatViewManager.getInstance(appContext).hide();
        }
    }
    @SuppressLint("NewApi")
    private void startRinging() {
        PermissionUtils.checkPermissions(this);
        if(ringService!=null){
            ringService.playRingtone();
        }else{
            ringService= RingService.getInstance();
            if(ringService!=null)
                ringService.playRingtone();
        }
        if (vibrator==null)
            vibrator = ((Vibrator)getSystemService(VIBRATOR_SERVICE));
        // repeat the pattern until cancelled
        vibrator.vibrate(pattern, 0);
        FloatViewManager.getInstance(this).show(this);
    }

    private AutoConnectThread autoConnectThread;

    private AlertDialog alertDialog;

    private AlertDialog.Builder dialogBuilder = null;

    /**
     * Matches each scan result against the saved MAC. If the saved UUID is set, scanning stops and
     * the device is connected directly, or handed to a running AutoConnectThread. The same UUID
     * rule as in AutoConnectThread chooses between WearableManager and the bonding or
     * BLE-connector path.
     */
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        @SuppressLint("NewApi")
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            String savedMac = PrefUtils.getString(appContext, "USER", "MAC");
            String uuid = (String) PrefUtils.get(appContext, "USER", "UUID", "");
            // Once connected, the scan is stopped, but the current result is still processed
            // below.
            if (MainService.getInstance().getDeviceState() == 3) {
                bluetoothAdapter.stopLeScan(this);
            }
            List<UUID> uuidList = BtConnectManager.parseUuids(scanRecord);
            if (null != uuidList && uuidList.size() > 0) {
                String address = device.getAddress();
                for (UUID item : uuidList) {
                    if (item.equals(BleUuids.CLASSIC_UUID)) {
                        // the real MAC address follows the device name in the scan record
                        byte[] realData = scanRecord;
                        String realDataStr = HexUtils.bytesToHexString(realData);
                        int deviceNameSize = realData[3] & 0xFF;
                        int addIndex = 8 + deviceNameSize;
                        address = realDataStr.substring((addIndex+ 0) * 2, (addIndex + 1) * 2) + ":"
                                + realDataStr.substring((addIndex + 1) * 2, (addIndex + 2) * 2) + ":"
                                + realDataStr.substring((addIndex + 2) * 2, (addIndex + 3) * 2) + ":"
                                + realDataStr.substring((addIndex + 3) * 2, (addIndex + 4) * 2) + ":"
                                + realDataStr.substring((addIndex + 4) * 2, (addIndex + 5) * 2) + ":"
                                + realDataStr.substring((addIndex + 5) * 2, (addIndex + 6) * 2);
                    }
                }
                Log.i(TAG, "Auto Address = " + savedMac + ";   find = " + address);
                if (address.equals(savedMac)) {
                    if (!TextUtils.isEmpty(uuid)) {
                        bluetoothAdapter.stopLeScan(this);
                        // With no thread running, the connect happens here. Otherwise the found
                        // device is given to the thread, which uses it on its next pass instead of
                        // resolving the saved MAC.
                        if (autoConnectThread == null) {
                            // A saved UUID that matches none of the three known BleUuids values
                            // goes through WearableManager. Matching UUIDs go through bonding or
                            // the BLE connector below.
                            if (!uuid.equals(BleUuids.DFU_UUID.toString()) && !uuid.equals(BleUuids.BLE_UUID.toString()) && !uuid.equals(BleUuids.CLASSIC_UUID.toString())) {
                                WearableManager.getInstance().setRemoteDevice(bluetoothAdapter.getRemoteDevice(address));
                                WearableManager.getInstance().connect();
                                setDeviceState(2);
                                EventBus.getDefault().post(new EventMessage<>(11100));
                            } else {
                                // An unbonded device saved with the classic UUID is bonded first.
                                // Every other case connects through the application's BLE
                                // connector.
                                if (device.getBondState() == BluetoothDevice.BOND_NONE && uuid.equals(BleUuids.CLASSIC_UUID.toString())) {
                                    device.createBond();
                                } else {
                                    BTNotificationApplication.getBleConnector().connect(bluetoothAdapter.getRemoteDevice(address));
                                }
                            }
                        } else {
                            autoConnectThread.setDevice(device);
                            autoConnectThread.resumeThread();
                        }
                    }

                }
            }
        }
    };

    /**
     * Returns early, in this order: the user stopped the link, the saved address is empty or
     * invalid, no UUID is saved, the device is already connecting or connected, or Bluetooth is
     * off. Otherwise it starts AutoConnectThread or sets its running flag again. The method is
     * synchronized, so two calls cannot interleave their checks and thread creation.
     */
    private synchronized void autoConnectDevice() {
        Log.i(TAG, "[autoConnectDevice] begin");
        PrefUtils.getString(appContext, "USER", "WATCH");

        // Re-reads the adapter from bluetoothManager, which initBluetooth sets, so this must not
        // run before onCreate has finished.
        bluetoothAdapter = bluetoothManager.getAdapter();
        boolean isUnbond = PrefUtils.isBleClickStop(appContext);
        Log.d("MainService", "===autoConnectDevice=" + isUnbond);
        if (isUnbond) {
            Log.i(TAG, "[autoConnectDevice] is ble_click_stop");
            return;
        }

        // The working-mode switch happens before the address checks, so it occurs even when the
        // method then returns early.
        if (WearableManager.getInstance().getWorkingMode() == 0) {
            WearableManager.getInstance().switchMode();
        }
        // BluetoothAdapter.checkBluetoothAddress accepts only uppercase, colon-separated addresses
        // such as "00:11:22:AA:BB:CC", so the saved value must match that form after
        // MacAddressUtils.format.
        String address = MacAddressUtils.format(PrefUtils.getString(appContext, "USER", "MAC"));
        String savedUuid = (String) PrefUtils.get(appContext, "USER", "UUID", "");
        if (TextUtils.isEmpty(address)) {
            Log.i(TAG,"[autoConnectDevice] address is null");
            return;
        }
        else if (!BluetoothAdapter.checkBluetoothAddress(address)) {
            Log.i(TAG,"[autoConnectDevice] invalid BT address");
            return;
        }else if (TextUtils.isEmpty(savedUuid)) {
            Log.i(TAG,"[autoConnectDevice] uuid is null");
            return;
        }
        else if(deviceState == 2){
            Log.i(TAG,"[autoConnectDevice] ble is connecting");
            return;
        }
        else if(deviceState == 3){
            Log.i(TAG,"[autoConnectDevice] ble is connected");
            return;
        }
        else if (!bluetoothAdapter.isEnabled()) {
            Log.i(TAG,"[autoConnectDevice] BT is off");
            return;
        }
        try {
            if (autoConnectThread == null) {
                autoConnectThread = new AutoConnectThread();
                autoConnectThread.start();
            } else {
                autoConnectThread.resumeThread();
            }
        } catch (Exception e) {
            Log.e(TAG, "==重连异常=");
            e.printStackTrace();
        }
    }


    /**
     * Cancels the timer, unregisters the Bluetooth state receiver and EventBus, removes the
     * foreground notification and unregisters DeviceStateManager. It pairs with the setup in
     * initBluetooth.
     */
    private void releaseResources() {
        timer.cancel();
        unregisterReceiver(bluetoothStateReceiver);
        EventBus.getDefault().unregister(this);
        stopForeground(true);
        DeviceStateManager.getInstance().unregister();
    }

    /**
     * -1 never equals a real device state, so the first updateForegroundNotification call always
     * posts.
     */
    private int lastNotifiedState = -1;
    private BlueToothStateReceiver bluetoothStateReceiver;
    private CountUpTimer timer;


    /**
     * Registers this service with EventBus, which starts delivery to onServiceEventMainThread. It
     * also gets the adapter and the ring and vibrator services, and listens for adapter on and
     * off. Turning Bluetooth on starts or resumes AutoConnectThread, and turning it off stops the
     * thread and drops it.
     */
    @SuppressLint("NewApi")
    private void initBluetooth() {
        timer = new CountUpTimer();
        EventBus.getDefault().register(this);
        bluetoothManager = (BluetoothManager) getSystemService(BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothStateListener == null) {
            bluetoothStateListener = new BtDeviceHelper(BTNotificationApplication.getInstance());
        }
        ringService = RingService.getInstance();
        vibrator = ((Vibrator) getSystemService(VIBRATOR_SERVICE));
        // receiver
        bluetoothStateReceiver = new BlueToothStateReceiver();
        registerReceiver(bluetoothStateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        bluetoothStateReceiver.setOnStateChangeListener(new BlueToothStateReceiver.OnStateChangeListener() {
            @Override
            public void onTurningOn() {

            }

            @Override
            public void onTurningOff() {

            }

            @Override
            public void onTurnedOn() {
                try {
                    if (autoConnectThread == null) {
                        autoConnectThread = new AutoConnectThread();
                        autoConnectThread.start();
                    } else {
                        autoConnectThread.resumeThread();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "==重连异常=");
                    e.printStackTrace();
                }
            }

            @Override
            public void onTurnedOff() {
                // The thread is set to null so that the next onTurnedOn or autoConnectDevice call
                // creates a new one instead of resuming a stopped thread.
                if (autoConnectThread != null) {
                    autoConnectThread.stopThread();
                    autoConnectThread = null;
                }
            }
        });
        DeviceStateManager.getInstance().resetFuncMask();
    }

    /**
     * Reconnection loop. On each pass while not connected, it resolves the device from the saved
     * MAC if needed, waits 10 s, and checks the state again. An unnamed device is looked up with
     * an LE scan. A named one is reconnected through WearableManager, bonding or the BLE
     * connector, depending on the saved UUID. Each pass ends by posting 11100.
     */
    private class AutoConnectThread extends Thread {
        private Lock lock;
        private Condition condition;
        private BluetoothDevice device;
        /**
         * volatile so that stopThread and resumeThread, called from other threads, are seen by the
         * loop condition.
         */
        private volatile boolean running = true;
        public AutoConnectThread() {
        }

        public void stopThread() {
            running = false;
            Log.d("AutoConnectThread", "connectThread is stop");
        }

        public void setDevice(BluetoothDevice bluetoothDevice) {
            this.device = bluetoothDevice;
        }

        public void resumeThread() {
            running = true;
        }
        @SuppressLint("NewApi")
        @Override
        public void run() {
            while (running) {
                String savedMac = PrefUtils.getString(appContext, "USER", "MAC");
                // With no saved MAC, the thread ends by itself. Later resumeThread calls only set
                // the flag.
                if (savedMac == null || "".equals(savedMac)) {
                    running = false;
                    return;
                }
                Log.e(TAG, "deviceState = " + deviceState);
                if (deviceState != 3) {
                    String savedUuid = (String) PrefUtils.get(appContext, "USER", "UUID", "");
                    if (null == device) {
                        String realAddress = MacAddressUtils.format(PrefUtils.getString(appContext, "USER", "MAC"));
                        device = bluetoothAdapter.getRemoteDevice(realAddress);
                    }
                    try {
                        // The 10-second wait separates attempts, and the state is checked again
                        // afterwards because the link may have come up meanwhile.
                        Thread.sleep(10000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (deviceState != 3) {
                        String deviceName = device.getName();
                        // A null name means the system has no cached record of the device. In that
                        // case the state becomes connecting, an LE scan starts so leScanCallback
                        // can find it, and device is cleared so the next pass resolves it again.
                        if (null == deviceName) {
                            // unknown device: scan for it first
                            setDeviceState(2);
                            bluetoothAdapter.startLeScan(leScanCallback);
                            device = null;
                        } else if (!savedUuid.equals(BleUuids.DFU_UUID.toString()) && !savedUuid.equals(BleUuids.BLE_UUID.toString()) && !savedUuid.equals(BleUuids.CLASSIC_UUID.toString())) {
                            Log.e("devtime", "===service==reconnect==");
                            // The current link is torn down and given 300 ms before the remote
                            // device is set and a new connect is issued.
                            WearableManager.getInstance().disconnect();
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            WearableManager.getInstance().setRemoteDevice(device);
                            WearableManager.getInstance().connect();
                            // The connecting state is not set while the state is 4 or the adapter
                            // is off.
                            if (deviceState != 4 && bluetoothAdapter.isEnabled()) {
                                setDeviceState(2);
                            }

                        } else {
                            if (device.getBondState() == BluetoothDevice.BOND_NONE && savedUuid.equals(BleUuids.CLASSIC_UUID.toString())) {
                                device.createBond();
                            } else {
                                BTNotificationApplication.getBleConnector().connect(device);
                            }
                        }
                    } else {
                        Log.e(TAG, "device is Connected");
                    }
                    EventBus.getDefault().post(new EventMessage<>(11100));
                }
            }
        }
    }

    /**
     * Translates connection states from the Bluetooth manager. State 3 marks the device connected,
     * or disconnected if the adapter is off. State 4 changes deviceState only when the adapter is
     * off, choosing 0 or 1 depending on whether a device name was saved. State 2 changes nothing.
     * Every call ends with 11100.
     */
    private IConnectListener bleCallback = new IConnectListener() {
        @Override
        public void onCommand_d2a(byte[] bytes) {
            Log.d("devcmd", "==onCommand_d2a==" + bytes.length);
        }

        @Override
        public void onConnectState(int state) {
            Log.e(TAG, "state=" + state + "=dev updateConnection deviceState = " + deviceState + "  ;  " + bluetoothAdapter.isEnabled());
            if (state == 3) {
                if (bluetoothAdapter.isEnabled()) {
                    setDeviceState(3);
                } else {
                    setDeviceState(1);
                }
                EventBus.getDefault().post(new EventMessage<>(11004, Integer.valueOf(2)));
                // The event carries WearableManager's remote device, and the 11001 subscriber
                // saves its address and name to preferences.
                EventBus.getDefault().post(new EventMessage<>(11001, WearableManager.getInstance().getRemoteDevice()));
            } else if (state == 4) {
                if (!bluetoothAdapter.isEnabled()) {
                    if (TextUtils.isEmpty(PrefUtils.getString(appContext, "USER", "MACNAME"))) {
                        setDeviceState(0);
                    } else {
                        setDeviceState(1);
                    }
                    EventBus.getDefault().post(new EventMessage<>(11004));
                }
            } else if (state == 2) {
                if (deviceState != 4) {
                    bluetoothAdapter.isEnabled();
                }
            }
            EventBus.getDefault().post(new EventMessage<>(11100));
        }

        @Override
        public void onDeviceCommand(DeviceCommand command) {
        }

        @Override
        public void onScanDevice(BluetoothDevice bluetoothDevice) {
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEventMainThread(EventMessage eventMessage) {

        Log.d(TAG, "==onServiceEventMainThread==" + eventMessage.getCode());
        if (eventMessage.getCode() == 11001) {
            // The payload must be a BluetoothDevice or null, otherwise the cast throws. The
            // posters in this class pass WearableManager's remote device.
            BluetoothDevice bluetoothDevice = (BluetoothDevice) eventMessage.getData();
            if (null != bluetoothDevice) {
                if (!TextUtils.isEmpty(bluetoothDevice.getAddress()))
                    PrefUtils.putString(appContext, "USER", "MAC", bluetoothDevice.getAddress());
                if (!TextUtils.isEmpty(bluetoothDevice.getName()))
                    PrefUtils.putString(appContext, "USER", "MACNAME", bluetoothDevice.getName());
            }
            // Clearing both flags means later disconnects are retried again by updateConnection
            // and autoConnectDevice.
            PrefUtils.setBleClickStop(appContext, false);
            PrefUtils.setDeviceUnbound(appContext, false);
            EventBus.getDefault().post(new EventMessage<>(11101));
            // Both the scan and the thread stop here, because a connection has been established
            // and no further reconnection attempts are needed.
            bluetoothAdapter.stopLeScan(leScanCallback);
            if (autoConnectThread != null) {
                autoConnectThread.stopThread();
                autoConnectThread = null;
            }
        } else if (eventMessage.getCode() == 11003) {
            autoConnectDevice();
        } else if (eventMessage.getCode() == 11100) {
            updateForegroundNotification();
        } else if (eventMessage.getCode() == 11060) {
            appContext.startService(new Intent(appContext, RingService.class));
            startRinging();
        } else if (eventMessage.getCode() == 11061) {
            stopRinging();
            appContext.stopService(new Intent(appContext, RingService.class));
        }
        else if (eventMessage.getCode() == 11121) {
            try{
                // Both flags are set before the activity starts. The reply command goes to the
                // watch only if startActivity does not throw, and the failure reply is sent
                // otherwise.
                RemoteCameraService.launchedRemotely=true;
                CameraSession.cameraAllowed = true;
                Intent cameraIntent = new Intent();
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                cameraIntent.setClass(appContext, RemoteCamera.class);
                appContext.startActivity(cameraIntent);
                BleManager
                        .getInstance()
                        .sendCommand("12,4,1");
            }catch (Exception e){
                e.printStackTrace();
                BleManager.getInstance().sendCommand("12,4,-1");
            }
        } else if (eventMessage.getCode() == 11122) {
            // The reply is sent right after capture is called, without waiting for a picture
            // result.
            RemoteCameraService.getInstance().capture();
            BleManager
                    .getInstance()
                    .sendCommand("12,4,3");
        } else if (eventMessage.getCode() == 11123) {
            BleManager
                    .getInstance()
                    .sendCommand("12,4,-1");
        }
        else if (eventMessage.getCode() == 11124) {
            // Unlike the other camera events, this one sends no reply to the watch here.
            RemoteCameraService.getInstance().requestPicture();
        }
    }

}
