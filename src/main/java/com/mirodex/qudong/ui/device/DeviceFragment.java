/*
 * Shows the paired watch's name, connection state and battery level above a reorderable list of
 * device functions, and sends taps on that list to settings screens, a firmware check or a
 * Bluetooth command. Which entries appear depends on feature flags decoded from the stored
 * device's function mask. The entry order is kept as JSON in shared preferences and written back
 * after each rebuild or drag. Event-bus messages and a Bluetooth profile state listener drive
 * refreshes of device info, header text, battery, a loading spinner and firmware download
 * progress. initView must bind the views and create the adapter before loadDeviceInfo fills the
 * list.
 */
package com.mirodex.qudong.ui.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.jalrarel.app.notification.NotificationAppListActivity;
import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseToolbarFragment;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.DensityUtils;
import com.mirodex.common.utils.NetworkUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.adapter.ItemGridAdapter;
import com.mirodex.qudong.bean.RecyclerViewBean;
import com.mirodex.qudong.bean.RecyclerViewChanel;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.ui.device.settings.AlarmSettingsActivity;
import com.mirodex.qudong.ui.device.settings.DialPushGridActivity;
import com.mirodex.qudong.ui.device.settings.DrinkingSettingsActivity;
import com.mirodex.qudong.ui.device.settings.LongSitSettingsActivity;
import com.mirodex.qudong.ui.device.settings.WallPaperPushGridActivity;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.DialogHelper;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BtConnectManager;
import com.mirodex.qudong.utils.bluetooth.FirmwareManager;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.widget.BatteryView;
import com.mirodex.qudong.widget.rv.ItemClickHelper;
import com.mirodex.qudong.widget.rv.ItemTouchHelperAttacher;

import callback.ClockCallback;
import event.EventMessage;
import io.reactivex.disposables.CompositeDisposable;
import logging.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Device list view
 */
public class DeviceFragment extends BaseToolbarFragment {

    /**
     * The only message code handleMessage acts on.
     */
    private static final int MSG_REFRESH_STATE = 1;

    /**
     * Indexes into R.array.device_list_title_array and device_list_icon_array. Saved
     * RecyclerViewChanel entries hold these indexes rather than list positions, so each row stays
     * tied to its function after reordering.
     */
    private static final int CHANEL_DIAL_PUSH = 0;
    private static final int CHANEL_WALLPAPER = 1;
    private static final int CHANEL_NOTIFICATION = 2;
    private static final int CHANEL_DRINK = 3;
    private static final int CHANEL_LONG_SIT = 4;
    private static final int CHANEL_ALARM = 5;
    private static final int CHANEL_OTHER_SETTINGS = 6;
    private static final int CHANEL_PRODUCT_TOGGLE = 7;
    private static final int CHANEL_VERSION_CHECK = 8;

    RecyclerView recyclerView;

    TextView deviceNameText;
    TextView connectStateText;

    LinearLayout batteryLayout;
    BatteryView batteryView;
    TextView batteryValueText;

    ImageView productImage;

    private ItemGridAdapter adapter;
    private ItemTouchHelper itemTouchHelper;
    private ImageView arrowImage;

    /**
     * Runs parallel to beanList: chanelList.get(p) is the function index of the row at adapter
     * position p. handleItemClick looks the index up by position, so the two lists must keep the
     * same order, which reorderChanel maintains during drags.
     */
    private List<RecyclerViewChanel> chanelList = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * The same list object is held by the adapter and the touch helper, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<RecyclerViewBean> beanList = new ArrayList<>();

    /**
     * True while the spinner is on arrowImage. It decides which command toggleWallpaperPush sends
     * next, and updateConnectionIcon and bus events also reset it.
     */
    private boolean isLoading = false;
    /**
     * Bit flags from the stored device record. It stays 0 until a record is read, which hides
     * every function that has a support bit.
     */
    private int funcMask = 0;
    private String mid = "";
    private String deviceVersion = "";
    /**
     * -1 means no battery level has arrived yet; updateBattery hides the battery row while the
     * value is negative.
     */
    private int power = -1;

    private boolean isDrinkRemindSupported = false;
    private boolean isDialPushSupported = false;
    private boolean isFwOtaSupported = false;
    private boolean isWallpaperSupported = false;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The Handler is bound to the thread that creates the fragment, so views are touched on that
     * thread whichever thread the listener callback comes from.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_STATE) {
                updateConnectionIcon();
            }
        }
    };

    private com.mediatek.leprofiles.LeStateListener stateListener = new com.mediatek.leprofiles.LeStateListener() {
        @Override
        public void onStateChanged() {
            // Dropping any queued refresh first means a burst of state changes leaves a single
            // pending refresh instead of one per change.
            handler.removeMessages(MSG_REFRESH_STATE);
            handler.obtainMessage(MSG_REFRESH_STATE).sendToTarget();
        }
    };

    /**
     * Shows a "checking" toast. When the network is up, it asks FirmwareManager for a full check
     * if no FOTA device id has been saved yet, or for an update check otherwise. When offline, it
     * shows the me_about_version_last toast instead.
     */
    private void checkFirmwareVersion() {
        Toast.makeText(context, context.getString(R.string.me_about_version_check), Toast.LENGTH_SHORT).show();
        if (NetworkUtils.isNetworkAvailable(context)) {
            if ("".equals(SharedPrefs.getFotaDeviceId(context))) {
                FirmwareManager.getInstance(context).checkFirmware(mid, deviceVersion);
            } else {
                FirmwareManager.getInstance(context).checkFirmwareUpdate(mid, deviceVersion);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.me_about_version_last), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the record for AppConstants.deviceId, turns its function bits into the four support
     * flags and rebuilds the list. Any exception while reading, such as a non-numeric function
     * mask, is printed and skipped. funcMask, mid and deviceVersion then keep their previous
     * values, but the flags and the list are still rebuilt.
     */
    private void loadDeviceInfo() {
        try {
            DeviceInfoBean info = (DeviceInfoBean) DaoRepositories.getInstance().getDeviceInfoRepo().loadById(AppConstants.deviceId);
            if (info != null) {
                funcMask = Integer.parseInt(info.getFuncMask());
                mid = info.getMid();
                deviceVersion = info.getDeviceVersion();
            } else {
                funcMask = 0;
                deviceVersion = "";
            }
            LogUtils.log("qslcmd", "=device=initCustomView=funMask=" + funcMask + "=mid=" + mid + "=deviceVersion=" + deviceVersion);
            if (mid != null && !mid.equals("")) {
                if (deviceVersion != null && !deviceVersion.equals("")) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Bit 19 enables dial push, bit 8 drink reminders, bit 18 firmware OTA and bit 20
        // wallpaper; isChanelSupported maps these flags to list indexes.
        isDialPushSupported = BitUtils.isBitSet(funcMask, 19);
        isDrinkRemindSupported = BitUtils.isBitSet(funcMask, 8);
        isFwOtaSupported = BitUtils.isBitSet(funcMask, 18);
        isWallpaperSupported = BitUtils.isBitSet(funcMask, 20);
        // The wallpaper flag is then forced off, so the wallpaper row is not listed whatever bit
        // 20 holds.
        isWallpaperSupported = false;
        LogUtils.log("qslcmd", "=device=isDialPushSupport=" + isDialPushSupported + "=isDrinkRemindSupport=" + isDrinkRemindSupported + "=isFWOtaSupport=" + isFwOtaSupported);
        // Needs adapter to exist, since loadChanelList ends with adapter.notifyDataSetChanged(). The four
        // support flags above must be set before this call because isChanelSupported reads them.
        loadChanelList();
    }

    /**
     * Connects stateListener to the LE profile manager so state changes refresh the loading icon;
     * onDestroy undoes this through unregisterStateListener.
     */
    private void registerStateListener() {
        com.mediatek.leprofiles.LeProfileManager.getInstance().registerListener(stateListener);
    }

    /**
     * Builds the rows in the user's saved order. With no saved JSON, every supported index is
     * added in array order and that order is saved. Otherwise, saved entries are kept in their
     * order if they are still supported and not repeated. Supported indexes missing from the saved
     * list are then appended, and the cleaned order is saved back.
     */
    private void loadChanelList() {
        beanList.clear();
        chanelList.clear();
        // Titles and icons are picked by function index, so both arrays have to line up with the
        // CHANEL_ constants.
        String[] titleString = getResources().getStringArray(R.array.device_list_title_array);
        TypedArray iconArray = getResources().obtainTypedArray(R.array.device_list_icon_array);
        String dataString = SharedPrefs.getString(context, "json_rv_list", "");

        if (TextUtils.isEmpty(dataString)) {
            for (int i = 0; i < titleString.length; ++i) {
                if (isChanelSupported(i)) {
                    RecyclerViewBean bean = new RecyclerViewBean();
                    bean.setTitleString(titleString[i]);
                    bean.setValueString("");
                    bean.setImgDrawable(iconArray.getDrawable(i));
                    beanList.add(bean);
                    chanelList.add(new RecyclerViewChanel(i));
                }
            }
            SharedPrefs.putString(context, "json_rv_list", gson.toJson(chanelList));
        } else {
            chanelList = gson.fromJson(dataString, new TypeToken<List<RecyclerViewChanel>>() {
            }.getType());
            // Collects the digits of each kept index. It is used to spot repeats in the saved list
            // and, further down, to find supported indexes still missing from it.
            String indexString = "";
            for (Iterator<RecyclerViewChanel> iterator = chanelList.iterator(); iterator.hasNext(); ) {
                RecyclerViewChanel item = iterator.next();
                int index = item.getStringIndex();
                boolean funSupport = isChanelSupported(index);
                LogUtils.log("qslcmd", "=1111==funMask=" + funcMask + "=="
                        + "funSupport=" + funSupport + "==indexString==" + indexString + "==" + index);

                // Example: saved [5,0,5] keeps 5 (indexString "5"), keeps 0 ("50"), then drops the
                // second 5 because "50" already contains "5".
                if (funSupport && !indexString.contains("" + index)) {
                    indexString += index;
                    RecyclerViewBean bean = new RecyclerViewBean();
                    bean.setTitleString(titleString[index]);
                    bean.setValueString("");
                    bean.setImgDrawable(iconArray.getDrawable(index));
                    beanList.add(bean);
                } else {
                    LogUtils.log("qslcmd", "=00==remove=" + chanelList.size());
                    // Removal goes through the iterator because the loop is iterating over
                    // chanelList; calling chanelList.remove here would throw
                    // ConcurrentModificationException.
                    iterator.remove();
                    LogUtils.log("qslcmd", "=1111==remove=" + chanelList.size());
                }
            }
            // Appends, in index order, supported functions absent from the saved order, such as
            // one the previously stored device did not support.
            for (int i = 0; i < titleString.length; ++i) {
                LogUtils.log("qslcmd", "=000=funSupport==" + isChanelSupported(i) + "===indexString=" + indexString + "==indexString==" + indexString.contains("" + i));
                if (!indexString.contains("" + i) && isChanelSupported(i)) {
                    RecyclerViewBean bean = new RecyclerViewBean();
                    bean.setTitleString(titleString[i]);
                    bean.setValueString("");
                    bean.setImgDrawable(iconArray.getDrawable(i));
                    beanList.add(bean);

                    chanelList.add(new RecyclerViewChanel(i));
                }
            }
            LogUtils.log("qslcmd", "=initRecyclerViewData=chanels==" + chanelList);
            SharedPrefs.putString(context, "json_rv_list", gson.toJson(chanelList));
        }
        // The TypedArray has to be recycled after use; the drawables already taken from it stay
        // usable.
        iconArray.recycle();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets up the list: vertical layout with inset dividers, the adapter over beanList, drag
     * reordering mirrored into chanelList, and tap and long-press handling. It also registers the
     * profile state listener.
     */
    @SuppressLint("Recycle")
    private void initRecyclerView() {
        registerStateListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.inset_device_rv_divider));
        recyclerView.addItemDecoration(decoration);
        adapter = new ItemGridAdapter(beanList, context, 110002);
        recyclerView.setAdapter(adapter);
        // The move callback reorders chanelList to match the new row order and saves it, keeping
        // position-to-function lookups right after a drag.
        itemTouchHelper = new ItemTouchHelperAttacher().attachItemTouchHelper(context, recyclerView, beanList, adapter, new ItemTouchHelperAttacher.OnItemMovedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                reorderChanel(fromPosition, toPosition);
            }
        });
        recyclerView.addOnItemTouchListener(new ItemClickHelper(recyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                handleItemClick(holder);
            }

            @Override
            @SuppressLint("MissingPermission")
            public void onItemLongPress(RecyclerView.ViewHolder holder) {
                // The drag is started by hand on long press, with a 70 ms vibration as feedback;
                // vibrating requires the VIBRATE permission.
                itemTouchHelper.startDrag(holder);
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });
    }

    /**
     * Indexes without a support bit (notification, long sit, alarm, other settings, product
     * toggle) are listed on every device.
     */
    private boolean isChanelSupported(int index) {
        // Determine whether a device function is supported based on the function mask
        if (index == CHANEL_DIAL_PUSH) {
            return isDialPushSupported;
        } else if (index == CHANEL_DRINK) {
            return isDrinkRemindSupported;
        } else if (index == CHANEL_VERSION_CHECK) {
            return isFwOtaSupported;
        } else if (index == CHANEL_WALLPAPER) {
            return isWallpaperSupported;
        }
        return true;
    }

    /**
     * Works like a list drag: removing first shifts later items left, so inserting at toPosition
     * puts the entry at its final row. Example: [0,2,5] moved from 0 to 2 gives [2,5,0]. The new
     * order is saved right away, so it survives restarts.
     */
    private void reorderChanel(int fromPosition, int toPosition) {
        RecyclerViewChanel value = chanelList.get(fromPosition);
        chanelList.remove(fromPosition);
        chanelList.add(toPosition, value);
        SharedPrefs.putString(context, "json_rv_list", gson.toJson(chanelList));
    }

    /**
     * Without a Bluetooth connection, only the bind dialog is shown. Otherwise the row's adapter
     * position is mapped through chanelList to a function index. If that lookup throws, for
     * example on NO_POSITION (-1) during a layout change, index stays -1 and the default branch
     * ignores the tap.
     */
    private void handleItemClick(RecyclerView.ViewHolder holder) {
        if (!BtConnectManager.isConnected()) {
            DialogHelper.getInstance().showBindDeviceDialog(getActivity());
            return;
        }
        int position = holder.getAdapterPosition();
        int index = -1;
        try {
            index = chanelList.get(position).getStringIndex();
            LogUtils.log("qslcmd", "onItemClick=position===" + position + "==" + chanelList.size());
            LogUtils.log("qslcmd", "=onItemClick==index=" + index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (index) {
            case CHANEL_PRODUCT_TOGGLE:
                toggleWallpaperPush(holder);
                break;
            case CHANEL_OTHER_SETTINGS:
                // Branches that open a screen do nothing when context is null.
                if (context != null) {
                    new UserSettingsPicker(context).showHeartRateDialog();
                }
                break;
            case CHANEL_DRINK:
                if (context != null) {
                    context.startActivity(new Intent(context, DrinkingSettingsActivity.class));
                }
                break;
            case CHANEL_LONG_SIT:
                if (context != null) {
                    context.startActivity(new Intent(context, LongSitSettingsActivity.class));
                }
                break;
            case CHANEL_DIAL_PUSH:
                if (context != null) {
                    context.startActivity(new Intent(context, DialPushGridActivity.class));
                }
                break;
            case CHANEL_WALLPAPER:
                if (context != null) {
                    context.startActivity(new Intent(context, WallPaperPushGridActivity.class));
                }
                break;
            case CHANEL_VERSION_CHECK:
                checkFirmwareVersion();
                break;
            case CHANEL_ALARM:
                if (context != null) {
                    context.startActivity(new Intent(context, AlarmSettingsActivity.class));
                }
                break;
            case CHANEL_NOTIFICATION:
                if (context != null) {
                    context.startActivity(new Intent(context, NotificationAppListActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Forwards a batch number to FirmwareManager with the device's mid and version. It does
     * nothing when offline or while mid is still the empty string it starts as.
     */
    private void sendDeviceData(String BatchNumber, String firstCmd) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            if (!"".equals(mid)) {
                FirmwareManager.getInstance(context).sendData(mid, deviceVersion, BatchNumber, firstCmd);
            }
        }
    }

    /**
     * Flips isLoading and sends one of two command strings over BLE. Turning on starts the spinner
     * on the tapped row's right icon; turning off restores the arrow. The icon is kept in
     * arrowImage so later profile state changes and bus events update the same view. The holder
     * must be an ItemGridAdapter.ItemViewHolder.
     */
    @SuppressLint("NewApi")
    private void toggleWallpaperPush(RecyclerView.ViewHolder holder) {
        if (isLoading) {
            BleManager.getInstance().sendCommand("10,2,0");
            isLoading = false;
            arrowImage = ((ItemGridAdapter.ItemViewHolder) holder).getRightIcon();
            stopLoadingAnimation(arrowImage);
        } else {
            BleManager.getInstance().sendCommand("10,2,1");
            isLoading = true;
            arrowImage = ((ItemGridAdapter.ItemViewHolder) holder).getRightIcon();
            startLoadingAnimation(arrowImage);
        }
    }

    @SuppressLint("NewApi")
    private void startLoadingAnimation(ImageView imgArrow) {
        if (imgArrow == null) return;
        Animation rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_anim);
        imgArrow.setImageDrawable(null);
        ViewGroup.LayoutParams params = imgArrow.getLayoutParams();
        params.width = DensityUtils.dp2px(context, 40);
        params.height = DensityUtils.dp2px(context, 40);
        imgArrow.setLayoutParams(params);
        imgArrow.setImageDrawable(context.getDrawable(R.drawable.ic_vector_loading));
        if (rotateAnimation != null) {
            imgArrow.startAnimation(rotateAnimation);
        } else {
            imgArrow.setAnimation(rotateAnimation);
            imgArrow.startAnimation(rotateAnimation);
        }
    }

    @SuppressLint("NewApi")
    private void stopLoadingAnimation(ImageView imgArrow) {
        if (imgArrow == null) return;
        imgArrow.clearAnimation();
        imgArrow.setImageDrawable(null);
        ViewGroup.LayoutParams params = imgArrow.getLayoutParams();
        params.width = DensityUtils.dp2px(context, 15);
        params.height = DensityUtils.dp2px(context, 15);
        imgArrow.setLayoutParams(params);
        imgArrow.setImageDrawable(context.getDrawable(R.drawable.ic_vector_device_right_arrow));
    }

    /**
     * Example: power 85 shows the layout, sets the gauge to 85 and the text to "85%".
     */
    private void updateBattery() {
        if (power < 0) {
            batteryLayout.setVisibility(View.GONE);
        } else {
            batteryLayout.setVisibility(View.VISIBLE);
            batteryView.setPower(power);
            batteryValueText.setText(power + "%");
        }
    }

    @SuppressLint("NewApi")
    private void updateConnectionState() {
        if (BTNotificationApplication.getInstance() == null) {
            return;
        }
        int connectionState = BTNotificationApplication.getInstance().getConnectionState();
        String name = PrefUtils.getString(getActivity(), "USER", "MACNAME");

        boolean isConnected = false;
        LogUtils.log("qslname", "==state=" + connectionState + "=name=" + name);

        if (connectionState == 3) {
            deviceNameText.setText(name);
            connectStateText.setText(getString(R.string.device_scan_connected));
            isConnected = true;
        } else if (connectionState == 2) {
            deviceNameText.setText(name);
            connectStateText.setText(getString(R.string.device_scan_connecting));
            isConnected = false;
        } else if (connectionState == 1) {
            deviceNameText.setText(name);
            connectStateText.setText(getString(R.string.ble_not_connected));
        } else if (connectionState == 0) {
            deviceNameText.setText(getString(R.string.app_data_text_null));
            connectStateText.setText(getString(R.string.device_bind_title));
        } else if (connectionState == 4) {
            deviceNameText.setText(getString(R.string.app_data_text_null));
            connectStateText.setText(getString(R.string.device_bind_title));
        }
        if (isConnected) {
            batteryLayout.setVisibility(View.VISIBLE);
            updateBattery();
        } else {
            batteryLayout.setVisibility(View.GONE);
        }

        // If the name label ends up empty, the application state is reset to 0, so later refreshes
        // show the bind prompt.
        if (TextUtils.isEmpty(deviceNameText.getText())) {
            BTNotificationApplication.getInstance().setConnectionState(0);
        }
    }

    @SuppressLint("NewApi")
    private void updateConnectionIcon() {
        int connectionState = com.mediatek.leprofiles.LeProfileManager.getInstance().getState();
        isLoading = false;
        if (connectionState == 0) {
            stopLoadingAnimation(arrowImage);
        } else if (connectionState == 2) {
            startLoadingAnimation(arrowImage);
            isLoading = true;
        }
    }

    /**
     * Fetches clock info over the network, loads the product picture into productImage and derives
     * a screen size from the data's path field. It does nothing when offline, and failures are
     * ignored.
     */
    private void updateProductImage() {
        LogUtils.log("qslproduct", "===updateProductImage==");
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return;
        }
        WeatherApiClient.getClockInfo(context, disposables, new ClockCallback() {
            @Override
            public void onSuccess(ZClockBean zClockBean) {
                if (zClockBean != null && zClockBean.getData() != null) {
                    try {
                        if (!TextUtils.isEmpty(zClockBean.getData().getProduct_image())) {
                            String url = "https://www.baidu.com/product_image" + File.separator + zClockBean.getData().getProduct_image();
                            LogUtils.log("qslproduct", "===url==" + url);
                            Glide.with(context).load(url).into(productImage);
                        }
                        String value = zClockBean.getData().getPath();
                        String hight;
                        String wight;
                        // Example: "240-320" or "240_320" gives wight "240" and hight "320".
                        // "240-" splits into one part, so both become "240". "454" with no
                        // separator gives "454" for both.
                        if (value.contains("-")) {
                            String[] strs = value.split("-");
                            if (strs.length > 1) {
                                hight = strs[1];
                                wight = strs[0];
                            } else {
                                wight = hight = "240";
                            }
                        } else if (value.contains("_")) {
                            String[] strs = value.split("_");
                            if (strs.length > 1) {
                                hight = strs[1];
                                wight = strs[0];
                            } else {
                                wight = hight = "240";
                            }
                        } else {
                            hight = value;
                            wight = value;
                        }
                        // The size is stored for wallpapers only while the device_wight preference
                        // is empty, so an existing device_wight value makes this call skip the
                        // save.
                        if (SharedPrefs.getString(context, "device_wight", "").equals("")) {
                            SharedPrefs.putString(context, "wallpaperlocal_hight", hight);
                            SharedPrefs.putString(context, "wallpaperlocal_wight", wight);
                        }
                        LogUtils.log("qslproduct", "===hight==" + hight + "==wight=" + wight);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * Must run before the fragment goes away so the profile manager stops calling into this
     * fragment's handler.
     */
    public void unregisterStateListener() {
        com.mediatek.leprofiles.LeProfileManager.getInstance().unregisterListener(stateListener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_device;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.color_statusbar_device)
                .init();
    }

    @Override
    protected void initView(View inflate) {
        recyclerView = inflate.findViewById(R.id.rv_fragment_device);
        deviceNameText = inflate.findViewById(R.id.tv_device_model_name);
        connectStateText = inflate.findViewById(R.id.tv_device_connect_state);
        batteryLayout = inflate.findViewById(R.id.ll_device_battery);
        batteryView = inflate.findViewById(R.id.bv_device_value);
        batteryValueText = inflate.findViewById(R.id.tv_device_battery_value);
        productImage = inflate.findViewById(R.id.iv_device_watch_product_image);

        initRecyclerView();
        loadDeviceInfo();
    }

    @Override
    protected void lazyLoad(boolean isFirstVisible) {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventBusMessage(EventMessage event) {
        if (event != null) {
            if (event.getCode() == 11110) {
                isLoading = true;
                startLoadingAnimation(arrowImage);
            } else if (event.getCode() == 11111) {
                isLoading = false;
                stopLoadingAnimation(arrowImage);
            } else if (event.getCode() == 11050) {
                // Progress is forwarded for each message. When the bytes read equal the total, the
                // download is reported finished, so 4096 of 4096 calls onDownloadFinished right
                // after updateProgress. A total of 0 with 0 bytes read also counts as finished.
                DownloadBean bean = (DownloadBean) event.getData();
                long total = bean.getTotal();
                long bytesRead = bean.getBytesReaded();
                FirmwareManager.getInstance(context).updateProgress(bytesRead, total);
                if (bytesRead == total) {
                    FirmwareManager.getInstance(context).onDownloadFinished();
                }
            } else if (event.getCode() == 11047) {
                loadDeviceInfo();
                BleManager.reconnect();
            } else if (event.getCode() == 11005) {
                loadDeviceInfo();
            } else if (event.getCode() == 11053) {
                sendDeviceData((String) event.getData(), "");
            } else if (event.getCode() == 11101) {
                updateConnectionState();
            } else if (event.getCode() == 11001) {
                updateConnectionState();
            } else if (event.getCode() == 11090) {
                // The data must be an Integer here; a null or another type makes this cast or
                // unboxing throw.
                power = (int) event.getData();
                updateBattery();
            } else if (event.getCode() == 11052) {
                BleManager.reconnect();
            } else if (event.getCode() == 11049) {
                loadDeviceInfo();
            }
        }
        super.onEventBusMessage(event);
    }

    @Override
    public void onDestroy() {
        // Stops profile callbacks and disposes pending network requests before the base class
        // tears down, so neither reaches this fragment afterwards.
        unregisterStateListener();
        WeatherApiClient.disposeQuietly(disposables);
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only on becoming visible: ask BleManager to reconnect and reapply this fragment's status
        // bar style.
        if (!hidden) {
            BleManager.reconnect();
            initImmersionBar();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        // Refreshes the header from the current connection state before asking BleManager to
        // reconnect.
        updateConnectionState();
        BleManager.reconnect();
        super.onResume();
    }
}
