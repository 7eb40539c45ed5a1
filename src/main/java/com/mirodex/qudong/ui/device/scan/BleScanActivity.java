/*
 * Lists nearby and known watches and connects to the one the user taps. After a delayed permission
 * request the activity runs a BluetoothAdapter LE scan. Its callback adds entries to the list it
 * shares with BleDeviceAdapter, skips addresses already listed, and tags each entry with a service
 * UUID taken from the advertisement. A CountUpTimer started in onResume restarts a scan that has
 * found nothing and warns about GPS. A tap goes to connectDevice, which either bonds first and
 * lets bondReceiver finish, hands the device to BTNotificationApplication, or drives
 * WearableManager with a retry timer; EventBus codes 11001 and 11100 close the screen, while 11002
 * lets the user try again.
 */
package com.mirodex.qudong.ui.device.scan;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mediatek.wearable.WearableListener;
import com.mediatek.wearable.WearableManager;
import com.jalrarel.main.BTNotificationApplication;
import com.jalrarel.main.MainService;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.CountUpTimer;
import com.mirodex.common.utils.HexUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.adapter.BleDeviceAdapter;
import com.mirodex.qudong.bean.LinkBleData;
import com.mirodex.qudong.utils.DialogHelper;
import com.mirodex.qudong.utils.bluetooth.BleUuids;
import com.mirodex.qudong.utils.bluetooth.BtConnectManager;
import com.mirodex.qudong.widget.BleConnectDialog;
import com.mirodex.qudong.widget.ListDividerDecoration;
import com.mirodex.qudong.widget.ZTitleBarView;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import event.EventMessage;
import logging.LogUtils;

public class BleScanActivity extends BaseSimpleActivity implements View.OnClickListener {
    /**
     * Request code for the system enable-Bluetooth prompt; onActivityResult matches on it and
     * restarts the scan when the user accepts.
     */
    public static final Integer REQUEST_CODE_ENABLE_BT = Integer.valueOf(3);
    private static final String TAG = "qBleScanActivity";
    private Activity activity;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Created in initViews and shown non-cancelable during a connection attempt; the event handler
     * dismisses it and onDestroy drops the reference, so each use checks for null first.
     */
    public Dialog connectingDialog;
    private LocationManager locationManager;
    ZTitleBarView titleBar;
    RecyclerView recyclerView;
    ImageView scanIcon;
    LinearLayout noticeLayout;
    Button researchButton;

    /**
     * Set once connectDevice launches an attempt and cleared only by event 11002 or onDestroy;
     * while it is true, further taps only show a toast instead of starting a second connection.
     */
    private boolean connected = false;
    /**
     * Drives the reconnect retries of the WearableManager path in connectDevice; events 11001 and
     * 11100 and onDestroy cancel it.
     */
    CountUpTimer connectTimer = new CountUpTimer();
    /**
     * Started in onResume to restart a scan that has listed nothing, and cancelled in onPause and
     * onDestroy.
     */
    CountUpTimer scanTimer = new CountUpTimer();
    /**
     * Mirrors whether leScanCallback is registered: toggleLeScan refuses a start while it is true
     * and clears it on every stop.
     */
    private boolean scanning = false;
    /**
     * The last device passed to connectDevice, recorded even when its UUID is null; the
     * WearableManager retry reconnects whatever this holds when the timer fires.
     */
    private BluetoothDevice connectedDevice;
    private UUID pendingUuid;//要连接的ble device UUID
    /**
     * Set together with pendingUuid only while an unbonded classic device is being bonded;
     * bondReceiver compares each broadcast's device against it.
     */
    private BluetoothDevice pendingDevice;
    /**
     * Counts timer ticks that found the list empty; with GPS off, the tick at exactly 3 shows the
     * location dialog and every later tick shows a GPS toast.
     */
    private int failCount = 0;
    /**
     * Milliseconds used both for the delayed permission request in initViews and for every
     * scheduleScan call.
     */
    private final int scanDelay = 1000;

    /**
     * Asks for location and Bluetooth permissions, then tries to switch the adapter on if it is
     * off. The permission answer arrives later in onRequestPermissionsResult, which schedules the
     * scan; this method schedules one itself only when a direct enable() call succeeds.
     */
    @SuppressLint({"CheckResult", "MissingPermission"})
    private void requestPermissionsAndEnableBluetooth() {
        // The request is asynchronous, so the steps below run before the user answers; 1000 is the
        // code onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_ADMIN",
                "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_SCAN"}, 1000);
        // activity is assigned at the start of initViews, so this branch is taken only if the
        // method runs before that, and it does nothing but show the searching toast.
        if (this.activity == null) {
            Toast.makeText(this, getString(R.string.device_scan_searching_lable), Toast.LENGTH_SHORT).show();
        } else if (!this.bluetoothAdapter.isEnabled()) {
            // From API 29 the system prompt is used and onActivityResult handles the answer; below
            // that enable() is called directly, and a false return shows the permission alert
            // instead of scanning.
            if (Build.VERSION.SDK_INT >= 29) {
                startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), REQUEST_CODE_ENABLE_BT.intValue());
            } else if (this.bluetoothAdapter.enable()) {
                scheduleScan(scanDelay);
            } else {
                DialogHelper.getInstance().showPermissionAlertDialog(this.activity);
            }
        }
    }

    /**
     * Starts a connection to the tapped entry, choosing the path by its service UUID. DFU, BLE and
     * classic UUIDs go through BTNotificationApplication, after bonding for an unbonded classic
     * device; any other UUID goes through WearableManager with connectTimer retrying. A null UUID,
     * an attempt already under way or device state 3 stops it before anything is sent.
     */
    @SuppressLint("MissingPermission")
    private void connectDevice(LinkBleData linkBleData) {
        final BluetoothDevice bluetoothDevice = linkBleData.getBluetoothDevice();
        LogUtils.d(TAG, "connectDevice address = " + bluetoothDevice.getAddress());
        // Stored before the UUID check, so even an entry without a UUID replaces the device the
        // retry timer reconnects to.
        this.connectedDevice = bluetoothDevice;
        final UUID uuid = linkBleData.getUuid();
        if (uuid == null) {
            return;
        }
        // connected stays true from launch until 11002 or destroy, so a second tap during an
        // attempt only shows the success toast.
        if (this.connected) {
            Toast.makeText(this.context, getString(R.string.device_scan_connectSuccess), Toast.LENGTH_SHORT).show();
            return;
        } else if (MainService.getInstance().getDeviceState() != 3) {
            Dialog dialog = this.connectingDialog;
            if (dialog != null && !dialog.isShowing()) {
                this.connectingDialog.setCancelable(false);
                this.connectingDialog.show();
            }
            // Stops the LE scan so leScanCallback adds no more rows while the connection is set
            // up.
            toggleLeScan(false, true);
            // The chosen UUID and the device name go under the USER keys UUID and MACNAME; an
            // empty name leaves the previous MACNAME in place.
            PrefUtils.putString(this.context, "USER", "UUID", uuid.toString());
            if (!TextUtils.isEmpty(bluetoothDevice.getName())) {
                PrefUtils.putString(this.context, "USER", "MACNAME", bluetoothDevice.getName());
            }
            // No reconnect of the last watch while this one connects. Set before connecting, since
            // the connection's 11001 clears it and a link may report the connection at once.
            PrefUtils.setBleClickStop(this.context, true);
            if (uuid.equals(BleUuids.DFU_UUID) || uuid.equals(BleUuids.BLE_UUID) || uuid.equals(BleUuids.CLASSIC_UUID)) {
                // An unbonded classic device is bonded first,
                // and bondReceiver makes the connection once the bond state changes.
                if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED && uuid.equals(BleUuids.CLASSIC_UUID)) {
                    this.pendingUuid = BleUuids.CLASSIC_UUID;
                    this.pendingDevice = bluetoothDevice;
                    bluetoothDevice.createBond();
                } else {
                    BTNotificationApplication.getInstance().connectDevice(bluetoothDevice);
                }
            } else {
                // For any other UUID, WearableManager connects directly; the timer's listener
                // disconnects, waits 200 ms and reconnects whatever connectedDevice holds at that
                // moment.
                this.connectTimer.start(8000L, new CountUpTimer.TickListener() {
                    @Override
                    public void onTick(long tick) {
                        WearableManager.getInstance().disconnect();
                        try {
                            // Gives the disconnect a moment to take effect before the remote
                            // device is set again.
                            Thread.sleep(200L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        WearableManager.getInstance().setRemoteDevice(BleScanActivity.this.connectedDevice);
                        WearableManager.getInstance().connect();
                    }
                });
                WearableManager.getInstance().setRemoteDevice(this.connectedDevice);
                WearableManager.getInstance().connect();
            }
            LogUtils.d(TAG, "address = " + bluetoothDevice.getAddress() + "; " + "uuid" + " = " + uuid);
            // Set once the attempt is launched, not when it succeeds; 11002 resets it, while 11001
            // and 11100 close the screen.
            this.connected = true;
            return;
        } else {
            Toast.makeText(this.context, getString(R.string.device_scan_connectSuccess), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    /**
     * Binds the views, checks for Bluetooth support, wires the list adapter, bond receiver and
     * title bar, then posts the permission request and starts the icon animation. It runs from
     * onCreate and must come before the other methods here, because they use the views, adapter
     * and list it creates.
     */
    private void initViews() {
        this.activity = this;
        this.titleBar = findViewById(R.id.titlebar_device_scan);
        this.recyclerView = findViewById(R.id.rv_device_scan);
        this.scanIcon = findViewById(R.id.iv_scan_search);
        this.noticeLayout = findViewById(R.id.ll_device_notice);
        this.researchButton = findViewById(R.id.btn_device_research);
        this.researchButton.setOnClickListener(this);
        this.connectingDialog = new BleConnectDialog(this.activity);
        this.noticeLayout.setVisibility(View.VISIBLE);
        // Kept for the timer set in onResume, which checks whether the GPS provider is on.
        this.locationManager = (LocationManager) this.context.getSystemService("location");
        int mode = WearableManager.getInstance().getWorkingMode();
        // In working mode 1 a phone without BLE support closes the screen; finish() only schedules
        // the close, so the setup below still runs.
        if (mode == 1 && !getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            Toast.makeText(this, R.string.ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        }
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        this.bluetoothAdapter = defaultAdapter;
        // With no adapter there is nothing to scan, so the method returns before the list, adapter
        // and receiver are set up.
        if (defaultAdapter == null) {
            Toast.makeText(this, R.string.error_bluetooth_not_supported, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Asks the user to switch Bluetooth on; the answer reaches onActivityResult.
        if (!defaultAdapter.isEnabled()) {
            startActivityForResult(new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"), REQUEST_CODE_ENABLE_BT.intValue());
        }
        Log.d("mBluetoothAdapter", "isEnabled=" + this.bluetoothAdapter.isEnabled());
        if (!this.bluetoothAdapter.isEnabled()) {
            scheduleScan(scanDelay);
        }
        // The list is handed to the adapter by reference, so later adds and clears made here show
        // up after refreshData.
        this.devices = new ArrayList<>();
        BleDeviceAdapter bleDeviceAdapter = new BleDeviceAdapter(this, this.devices);
        this.deviceAdapter = bleDeviceAdapter;
        // When the adapter reports a data change, the notice is hidden and the scan icon's
        // animation is cleared.
        bleDeviceAdapter.setOnDataChangedListener(new BleDeviceAdapter.OnDataChangedListener() {
            @Override
            public void onDataChanged() {
                if (BleScanActivity.this.noticeLayout != null) {
                    BleScanActivity.this.noticeLayout.setVisibility(View.GONE);
                    BleScanActivity.this.scanIcon.clearAnimation();
                }
            }
        });
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.recyclerView.setAdapter(this.deviceAdapter);
        ListDividerDecoration listDividerDecoration = new ListDividerDecoration(1);
        listDividerDecoration.setDividerSize(1);
        listDividerDecoration.setColor(-394759);
        this.recyclerView.addItemDecoration(listDividerDecoration);
        // Bond-state broadcasts carry out the second half of connecting an unbonded classic
        // device; onDestroy unregisters the receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.bluetooth.device.action.BOND_STATE_CHANGED");
        registerReceiver(this.bondReceiver, intentFilter);
        // A row tap goes straight to connectDevice, which decides on its own whether to connect.
        this.deviceAdapter.setOnDeviceClickListener(new BleDeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onDeviceClick(View view, LinkBleData linkBleData) {
                BleScanActivity.this.connectDevice(linkBleData);
            }
        });
        this.titleBar.setOnTitleBarClickListener(new ZTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                BleScanActivity.this.finish();
            }

            @Override
            public void onRightClick() {
            }

            @Override
            public void onRightSwitchChanged(boolean isChecked) {
            }
        });
        // The permission request and enable attempt run scanDelay ms later on this thread's
        // looper; an exception there shows the searching toast instead of crashing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    BleScanActivity.this.requestPermissionsAndEnableBluetooth();
                } catch (Exception e) {
                    Toast.makeText(BleScanActivity.this.context, BleScanActivity.this.context.getString(R.string.device_scan_searching_lable), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }, (long) scanDelay);
        // Keeps running until onDataChanged clears the icon's animation.
        startScanAnimation();
    }

    /**
     * Time in ms of the last rescan click seen by isDoubleClick, whether it was accepted or not.
     */
    private long lastClickTime = 0;

    private static final long FAST_CLICK_DELAY_TIME = 300;//快速点击间隔

    /**
     * Reports a click that comes less than 300 ms after the previous one. Example: clicks at 1000
     * and 1200 give a gap of 200, so the second is rejected; a gap of 0, or a clock that stepped
     * backwards, gives false. The time is stored on every call, so taps every 200 ms keep being
     * rejected.
     */
    private boolean isDoubleClick() {
        long timeD;
        boolean isDouble = false;
        long time = System.currentTimeMillis();
        timeD = time - lastClickTime;
        if (0 < timeD && timeD < FAST_CLICK_DELAY_TIME) {//判断是否是快速点击
            isDouble = true;
        }
        lastClickTime = time;
        return isDouble;
    }

    /**
     * Starts the LE scan after delayMilliseconds on the calling thread's looper; toggleLeScan
     * ignores the start if a scan is already running or the device state is 3.
     */
    private void scheduleScan(final int delayMilliseconds) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toggleLeScan(true, false);
            }
        }, delayMilliseconds);
    }

    /**
     * Starts or stops the LE scan with leScanCallback; the second argument is not read. A start is
     * skipped while MainService is missing, its device state is 3 or a scan is running. Exceptions
     * are printed and swallowed, and since scanning is set before startLeScan, a failed start
     * leaves it true until a stop.
     */
    @SuppressLint("MissingPermission")
    private void toggleLeScan(boolean start, boolean z2) {
        try {
            if (start) {
                if (MainService.getInstance() == null || MainService.getInstance().getDeviceState() == 3 || this.scanning) {
                    return;
                }
                // The adapter is fetched again when initViews never stored one.
                if (this.bluetoothAdapter == null) {
                    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                this.scanning = true;
                LogUtils.d(TAG, "==startLeScan=true=mBluetoothAdapter=" + this.bluetoothAdapter + "=isStartLeScan=" + this.scanning);
                this.bluetoothAdapter.startLeScan(this.leScanCallback);
            } else {
                if (this.bluetoothAdapter == null) {
                    this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                }
                this.scanning = false;
                this.bluetoothAdapter.stopLeScan(this.leScanCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the scan icon from a pixel offset of (50, 100) to (100, 0) over 500 ms; onDataChanged
     * clears it once devices appear.
     */
    private void startScanAnimation() {
        TranslateAnimation translateAnimation = new TranslateAnimation(50.0f, 100.0f, 100.0f, 0.0f);
        translateAnimation.setDuration(500);
        // The icon moves back and forth between its two points
        // every 500 ms until cleared.
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        this.scanIcon.setAnimation(translateAnimation);
        translateAnimation.start();
    }

    /**
     * Adds devices the system already knows, each tagged with DEFAULT_UUID, then refreshes the
     * list. Working mode 0 takes bonded devices that are not LE-only, mode 1 takes GATT-connected
     * LE-only devices, and any other mode adds nothing. An entry that is already in the list is
     * not added again.
     */
    @SuppressLint("MissingPermission")
    public void loadSystemDevices() {
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService("bluetooth");
        if (WearableManager.getInstance().getWorkingMode() == 1) {
            // In mode 1 only LE-only
            // devices already connected over GATT are listed.
            for (BluetoothDevice bluetoothDevice : bluetoothManager.getConnectedDevices(BluetoothProfile.GATT)) {
                if (bluetoothDevice != null && bluetoothDevice.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    LinkBleData linkBleData = new LinkBleData(bluetoothDevice, BleUuids.DEFAULT_UUID, bluetoothDevice.getName());
                    if (!this.devices.contains(linkBleData)) {
                        this.devices.add(linkBleData);
                    }
                }
            }
        }
        // Bonded devices come from the default adapter, not from the stored field.
        Set<BluetoothDevice> bondedDevices = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        if (bondedDevices != null && WearableManager.getInstance().getWorkingMode() == 0) {
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                if (bluetoothDevice != null && bluetoothDevice.getType() != BluetoothDevice.DEVICE_TYPE_LE) {
                    LinkBleData linkBleData = new LinkBleData(bluetoothDevice, BleUuids.DEFAULT_UUID, bluetoothDevice.getName());
                    if (!this.devices.contains(linkBleData)) {
                        this.devices.add(linkBleData);
                    }
                }
            }
        }
        this.deviceAdapter.refreshData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_scan;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Reacts to connection events by code. Code 11001, and 11100 when BTNotificationApplication
     * reports connection state 3, dismiss the dialog, cancel the retry timer, stop scanning and
     * close the screen. Code 11002 dismisses the dialog, shows a toast and clears connected so the
     * user can tap again; every message, handled or not, is then passed to the superclass.
     */
    @Override
    protected void onEventBusMessage(EventMessage eventMessage) {
        LogUtils.d(TAG, "==receiveEvent=" + eventMessage.getCode());
        if (eventMessage.getCode() == 11001) {
            Dialog dialog = this.connectingDialog;
            if (dialog != null && dialog.isShowing()) {
                this.connectingDialog.dismiss();
            }
            this.connectTimer.cancel();
            toggleLeScan(false, true);
            finish();
        } else if (eventMessage.getCode() == 11002) {
            Dialog dialog = this.connectingDialog;
            if (dialog != null && dialog.isShowing()) {
                this.connectingDialog.dismiss();
            }
            Toast.makeText(this, R.string.disconnected, Toast.LENGTH_SHORT).show();
            this.connected = false;
        } else if (eventMessage.getCode() == 11100 && BTNotificationApplication.getInstance() != null && BTNotificationApplication.getInstance().getConnectionState() == 3) {
            Dialog dialog = this.connectingDialog;
            if (dialog != null && dialog.isShowing()) {
                this.connectingDialog.dismiss();
            }
            this.connectTimer.cancel();
            toggleLeScan(false, true);
            finish();
        }
        super.onEventBusMessage(eventMessage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        // Only REQUEST_CODE_ENABLE_BT is handled here.
        if (requestCode == REQUEST_CODE_ENABLE_BT.intValue()) {
            if (resultCode == RESULT_OK) {
                // A scan scheduled while the adapter was off left scanning set, so it is restarted.
                toggleLeScan(false, false);
                toggleLeScan(true, false);
            }
            // If the user declines, Bluetooth stays off and only a toast is shown; no scan starts.
            if (resultCode == RESULT_CANCELED) {
                Toast.makeText(this, getString(R.string.device_scan_searching_lable), Toast.LENGTH_SHORT).show();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Handles the rescan button: other views and taps within 300 ms are ignored, then the list is
     * emptied, a scan is started and the permission and enable request is repeated. toggleLeScan
     * refuses the start while a scan is running, so an ongoing scan keeps going and only the list
     * is reset.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() != R.id.btn_device_research) {
            return;
        }
        // 正常的点击事件处理
        if (isDoubleClick()) {
            return;
        }
        this.devices.clear();
        this.deviceAdapter.refreshData();
        toggleLeScan(true, false);
        requestPermissionsAndEnableBluetooth();
        return;
    }

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        initViews();
    }

    /**
     * Clears the list, cancels both timers, stops the scan and resets connected, then drops the
     * dialog so a late event finds null.
     */
    @Override
    protected void onDestroy() {
        List<LinkBleData> list = this.devices;
        if (list != null) {
            list.clear();
        }
        this.connectTimer.cancel();
        this.scanTimer.cancel();
        toggleLeScan(false, true);
        this.connected = false;
        this.connectingDialog = null;
        BroadcastReceiver broadcastReceiver = this.bondReceiver;
        if (broadcastReceiver != null) {
            // Wrapped because the receiver is not registered when initViews returned early for
            // lack of an adapter, and unregistering an unregistered receiver throws
            // IllegalArgumentException.
            try {
                unregisterReceiver(broadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onDestroy();
    }

    /**
     * Only the rescan timer stops here; a running LE scan goes on while the screen is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.scanTimer.cancel();
    }

    /**
     * Schedules a scan when request 1000 comes back with its first permission, fine location,
     * granted; the other permissions in the request are not checked. Both API branches behave the
     * same way.
     */
    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (Build.VERSION.SDK_INT >= 33) {
            if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                scheduleScan(scanDelay);
                return;
            }
            return;
        }
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scheduleScan(scanDelay);
        }
    }

    /**
     * Restarts the empty-list timer each time the screen returns; cancelling first keeps a single
     * timer running. On a tick with an empty list and GPS off, failCount values 0, 1 and 2 only
     * restart the scan, 3 shows the location dialog and higher values show the GPS toast. Once any
     * device is listed, a tick does nothing.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.scanTimer.cancel();
        this.scanTimer.start(20000L, new CountUpTimer.TickListener() {
            @Override
            public void onTick(long tick) {
                if (BleScanActivity.this.devices.size() <= 0) {
                    if (BleScanActivity.this.locationManager != null && !BleScanActivity.this.locationManager.isProviderEnabled("gps")) {
                        LogUtils.d("qsltest", "==failCount==" + BleScanActivity.this.failCount);
                        if (BleScanActivity.this.failCount == 3) {
                            DialogHelper.getInstance().showLocationDialog(BleScanActivity.this.activity);
                        } else if (BleScanActivity.this.failCount > 3) {
                            Toast.makeText(BleScanActivity.this.context, BleScanActivity.this.context.getString(R.string.gps_tip_message), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Stop then start, because a start on its own returns early while scanning is
                    // still true.
                    BleScanActivity.this.toggleLeScan(false, false);
                    BleScanActivity.this.toggleLeScan(true, false);
                    BleScanActivity.this.failCount++;
                    return;
                }

            }
        });
    }

    /**
     * Handles each advertisement from the scan, which may arrive off the main thread. Two checks
     * run in turn: a DfuTarg device at the stored address is listed and connected, then the
     * advertised service UUIDs decide how a named device is listed.
     */
    @SuppressLint("MissingPermission")
    private BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice bluetoothDevice, final int rssi, final byte[] scanRecord) {
            // Locks on the callback object, so concurrent advertisements pass through this block
            // one at a time; runnables posted to the main thread run outside the lock.
            synchronized (this) {
                LogUtils.d(BleScanActivity.TAG, "address = " + bluetoothDevice.getAddress());
                // On the main thread the list is changed directly; otherwise the same logic is
                // posted with runOnUiThread, and the UUID check below may then run before it.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    // 判断当前设备是否已经在列表中
                    boolean isDeviceExists = false;
                    for (int i = 0; i < devices.size(); i++) {
                        if (devices.get(i).getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                            isDeviceExists = true;
                            break;
                        }
                    }
                    if (isDeviceExists) {
                        return;
                    }
                    // Matches only a named device whose name contains DfuTarg and whose address
                    // equals the USER MAC preference; it is listed with DFU_UUID.
                    if (!BitUtils.isEmpty(bluetoothDevice.getName())) {
                        if (!BitUtils.isEmpty(PrefUtils.getString(BleScanActivity.this.context, "USER", "MAC")) && !BitUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().contains("DfuTarg") && bluetoothDevice.getAddress().equals(PrefUtils.getString(BleScanActivity.this.context, "USER", "MAC"))) {
                            LinkBleData linkBleData = new LinkBleData(bluetoothDevice, BleUuids.DFU_UUID, bluetoothDevice.getName());
                            devices.add(linkBleData);
                            deviceAdapter.refreshData();
                            // The automatic connect is skipped while MainService's device state is
                            // 2 or 3.
                            if (!(MainService.getInstance().getDeviceState() == 2 || MainService.getInstance().getDeviceState() == 3)) {
                                BTNotificationApplication.getInstance().connectDevice(bluetoothDevice);
                            }
                        }
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @SuppressLint("MissingPermission")
                        @Override
                        public void run() {
                            // 判断当前设备是否已经在列表中
                            boolean isDeviceExists = false;
                            for (int i = 0; i < devices.size(); i++) {
                                if (devices.get(i).getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                                    isDeviceExists = true;
                                    break;
                                }
                            }
                            if (isDeviceExists) {
                                return;
                            }
                            if (!BitUtils.isEmpty(bluetoothDevice.getName())) {
                                if (!BitUtils.isEmpty(PrefUtils.getString(BleScanActivity.this.context, "USER", "MAC")) && !BitUtils.isEmpty(bluetoothDevice.getName()) && bluetoothDevice.getName().contains("DfuTarg") && bluetoothDevice.getAddress().equals(PrefUtils.getString(BleScanActivity.this.context, "USER", "MAC"))) {
                                    LinkBleData linkBleData = new LinkBleData(bluetoothDevice, BleUuids.DFU_UUID, bluetoothDevice.getName());
                                    devices.add(linkBleData);
                                    deviceAdapter.refreshData();
                                    if (!(MainService.getInstance().getDeviceState() == 2 || MainService.getInstance().getDeviceState() == 3)) {
                                        BTNotificationApplication.getInstance().connectDevice(bluetoothDevice);
                                    }
                                }
                            }
                        }
                    });
                }
                // Unnamed devices go no further, even though the classic branch takes its listed
                // name from the record.
                if (TextUtils.isEmpty(bluetoothDevice.getName())) {
                    return;
                }
                // A null or empty UUID list leaves the device unlisted by this check.
                List<UUID> uuids = BtConnectManager.parseUuids(scanRecord);
                if (uuids != null && uuids.size() > 0) {
                    Iterator<UUID> it = uuids.iterator();
                    // UUIDs are tried in advertised order. The first that is DFU, BLE, DEFAULT,
                    // ALT or EXTRA lists the scanned device under it, CLASSIC lists a device built
                    // from the record, and any other UUID is skipped; each listing path returns,
                    // so at most one entry is added here per advertisement.
                    while (true) {
                        if (it.hasNext()) {
                            final UUID serviceUuid = it.next();
                            LogUtils.d("qslbt", "==33333=" + serviceUuid);
                            if (!serviceUuid.equals(BleUuids.DFU_UUID) && !serviceUuid.equals(BleUuids.BLE_UUID) && !serviceUuid.equals(BleUuids.DEFAULT_UUID) && !serviceUuid.equals(BleUuids.ALT_UUID) && !serviceUuid.equals(BleUuids.EXTRA_UUID)) {
                                if (serviceUuid.equals(BleUuids.CLASSIC_UUID)) {
                                    try {
                                        // The record carries the device name (length in byte 3, text from byte 5),
                                        // followed by the six bytes of the device address.
                                        String hexRecord = HexUtils.bytesToHexString(scanRecord);
                                        // Example: with 4 in byte 3 the name is hex characters 10
                                        // to 18, bytes 5 to 8, and the address is read from hex
                                        // character 24, byte 12, as six two-character pairs ending
                                        // at character 36.
                                        int nameLength = scanRecord[3] & 0xff;
                                        String name = "";
                                        try {
                                            name = new String(HexUtils.hexToBytes(hexRecord.substring(10, (nameLength * 2) + 10)), "utf-8");
                                        } catch (UnsupportedEncodingException e) {
                                            e.printStackTrace();
                                        }
                                        int pos0 = ((nameLength + 8) * 2) + 0;
                                        int pos1 = pos0 + 2;
                                        String mac1 = hexRecord.substring(pos0, pos1);
                                        int pos2 = pos1 + 2;
                                        String mac2 = hexRecord.substring(pos1, pos2);
                                        int pos3 = pos2 + 2;
                                        String mac3 = hexRecord.substring(pos2, pos3);
                                        int pos4 = pos3 + 2;
                                        String mac4 = hexRecord.substring(pos3, pos4);
                                        int pos5 = pos4 + 2;
                                        String mac5 = hexRecord.substring(pos4, pos5);
                                        // substring throws on a record that is too short and
                                        // getRemoteDevice throws on an address it rejects; the
                                        // catch below prints either and lists nothing.
                                        final BluetoothDevice remoteDevice = BleScanActivity.this.bluetoothAdapter.getRemoteDevice(mac1 + ":" + mac2 + ":" + mac3 + ":" + mac4 + ":" + mac5 + ":" + hexRecord.substring(pos5, pos5 + 2));
                                        boolean isDeviceExists = false;
                                        int index = 0;
                                        while (true) {
                                            if (index >= devices.size()) {
                                                break;
                                            } else if (!devices.get(index).getBluetoothDevice().getAddress().equals(remoteDevice.getAddress())) {
                                                index++;
                                            } else {
                                                isDeviceExists = true;
                                                break;
                                            }
                                        }
                                        // Duplicates are checked by the address read from the
                                        // record, not by the address of the device that sent the
                                        // advertisement.
                                        if (isDeviceExists) {
                                            return;
                                        }
                                        if (Looper.myLooper() == Looper.getMainLooper()) {
                                            devices.add(new LinkBleData(remoteDevice, serviceUuid, name));
                                            deviceAdapter.refreshData();
                                            return;
                                        }
                                        final String deviceName = name;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                devices.add(new LinkBleData(remoteDevice, serviceUuid, deviceName));
                                                deviceAdapter.refreshData();
                                            }
                                        });
                                        return;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return;
                                    }
                                }
                            } else {
                                // Duplicates are checked by the scanned device's own address; the
                                // new entry keeps the matched UUID and the device's reported name.
                                boolean isDeviceExists = false;
                                int index = 0;
                                while (true) {
                                    if (index >= devices.size()) {
                                        break;
                                    } else if (!devices.get(index).getBluetoothDevice().getAddress().equals(bluetoothDevice.getAddress())) {
                                        index++;
                                    } else {
                                        isDeviceExists = true;
                                        break;
                                    }
                                }
                                if (isDeviceExists) {
                                    return;
                                }
                                if (Looper.myLooper() == Looper.getMainLooper()) {
                                    devices.add(new LinkBleData(bluetoothDevice, serviceUuid, bluetoothDevice.getName()));
                                    deviceAdapter.refreshData();
                                    return;
                                }
                                runOnUiThread(new Runnable() {
                                    @SuppressLint("MissingPermission")
                                    @Override
                                    public void run() {
                                        devices.add(new LinkBleData(bluetoothDevice, serviceUuid, bluetoothDevice.getName()));
                                        deviceAdapter.refreshData();
                                    }
                                });
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Listens for WearableManager callbacks; onConnectChange closes the screen whenever the new
     * state is 3, whatever the old state was.
     */
    @SuppressLint("MissingPermission")
    private WearableListener wearableCallback = new WearableListener() {
        @Override
        public void onDeviceChange(BluetoothDevice bluetoothDevice) {
        }

        @Override
        public void onConnectChange(int oldState, int newState) {
            LogUtils.d(BleScanActivity.TAG, "onConnectChange old = " + oldState + " new = " + newState);
            if ((oldState != 3 && newState == 3) || newState == 3) {
                BleScanActivity.this.finish();
            }
        }

        @Override
        public void onModeSwitch(int newMode) {
            LogUtils.d(BleScanActivity.TAG, "onModeSwitch newMode = " + newMode);
        }

        @Override
        public void onDeviceScan(BluetoothDevice bluetoothDevice) {
            if (bluetoothDevice != null) {
                LogUtils.d(BleScanActivity.TAG, "onDeviceScan " + bluetoothDevice.getName() + "=mac=" + bluetoothDevice.getAddress());
                LinkBleData linkBleData = new LinkBleData(bluetoothDevice, BleUuids.DEFAULT_UUID, bluetoothDevice.getName());
                for (int i = 0; i < BleScanActivity.this.devices.size(); i++) {
                    if (bluetoothDevice.equals(BleScanActivity.this.devices.get(i).getBluetoothDevice())) {
                        return;
                    }
                }
            }
        }
    };

    @SuppressLint("MissingPermission")
    BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("android.bluetooth.device.action.BOND_STATE_CHANGED")) {
                BluetoothDevice bluetoothDevice = intent.getParcelableExtra("android.bluetooth.device.extra.DEVICE");
                // The receiver acts only while a bond is pending from connectDevice, and only for
                // that device. Otherwise every system bond change is ignored.
                if (BleScanActivity.this.pendingUuid == null || bluetoothDevice == null || !bluetoothDevice.equals(BleScanActivity.this.pendingDevice)) {
                    return;
                }
                // A failed or removed bond is reported as
                // event 11002, which the handler above treats as a disconnect.
                if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED && BleScanActivity.this.pendingUuid.equals(BleUuids.CLASSIC_UUID)) {
                    // pendingUuid is cleared before connecting, so any later broadcast for the
                    // same device is ignored.
                    BleScanActivity.this.pendingUuid = null;
                    BTNotificationApplication.getInstance().connectDevice(bluetoothDevice);
                } else if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_NONE && BleScanActivity.this.pendingUuid.equals(BleUuids.CLASSIC_UUID)) {
                    BleScanActivity.this.pendingUuid = null;
                    EventBus.getDefault().post(new EventMessage<>(11002));
                }
            }
        }
    };
    /**
     * Created in initViews around devices; leScanCallback and loadSystemDevices call refreshData
     * after adding entries.
     */
    public BleDeviceAdapter deviceAdapter;
    /**
     * The same list instance the adapter displays; it is null until initViews runs, which is why
     * onDestroy checks it.
     */
    private List<LinkBleData> devices;
}
