/*
 * Shows the home dashboard: today's steps against the goal, today's GPS distance, a connect
 * prompt, and a three-column grid of health tiles (sleep, heart rate, blood pressure, immunity,
 * temperature) that the user can reorder by dragging. The current device's capability mask decides
 * which mask-dependent tiles exist. The tile order is kept as JSON in shared preferences and
 * rebuilt by loadGridItems, which refills gridItems and the parallel chanelList together. onResume
 * and event-bus messages start asynchronous per-metric loads; each callback moves to the UI
 * thread, stores the latest reading in a field and rebuilds the grid so formatValue shows it.
 * initRecyclerView has to run before any grid rebuild, because loadGridItems calls
 * gridAdapter.notifyDataSetChanged.
 */
package com.mirodex.qudong.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.jalrarel.main.BTNotificationApplication;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseToolbarFragment;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.adapter.ItemGridAdapter;
import com.mirodex.qudong.bean.RecyclerViewBean;
import com.mirodex.qudong.bean.RecyclerViewChanel;
import com.mirodex.qudong.bean.SportBloodPressBean;
import com.mirodex.qudong.bean.SportGpsRunBean;
import com.mirodex.qudong.bean.SportHeartRateBean;
import com.mirodex.qudong.bean.SportImmunityBean;
import com.mirodex.qudong.bean.SportSleepBean;
import com.mirodex.qudong.bean.SportStepBean;
import com.mirodex.qudong.bean.SportTemperatureBean;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.ui.home.map.GpsRunStartActivity;
import com.mirodex.qudong.ui.home.sport.SportDetailsActivity;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.BtConnectManager;
import com.mirodex.qudong.utils.greendao.BloodPressRepository;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.utils.greendao.ImmunityDataLoader;
import com.mirodex.qudong.utils.greendao.SleepDataManager;
import com.mirodex.qudong.utils.greendao.SportGpsRunRepository;
import com.mirodex.qudong.utils.greendao.SportHeartRateLoader;
import com.mirodex.qudong.utils.greendao.StepDataManager;
import com.mirodex.qudong.utils.greendao.SuccessCallback;
import com.mirodex.qudong.utils.greendao.TemperatureRepository;
import com.mirodex.qudong.widget.CircularSeekBar;
import com.mirodex.qudong.widget.rv.ItemClickHelper;
import com.mirodex.qudong.widget.rv.ItemTouchHelperAttacher;

import org.greenrobot.eventbus.EventBus;

import event.EventMessage;
import logging.LogUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

//首页
public class HomeFragment extends BaseToolbarFragment implements View.OnClickListener {

    RecyclerView recyclerView;
    LinearLayout rootLayout;
    TextView stepTodayValue;
    TextView stepGoalValue;
    ImageView stepEditIcon;
    TextView stepPercent;
    TextView stepCalories;
    TextView stepKilometer;
    TextView gpsValue;
    RelativeLayout connectLayout;
    CircularSeekBar stepSeekBar;
    RelativeLayout gpsRunLayout;
    LinearLayout stepLayout;
    LinearLayout stepGoalLayout;


    /**
     * Persisted tile order: entry k holds the title/icon array index of the tile at adapter
     * position k. It must stay the same length and order as gridItems, because item clicks turn an
     * adapter position into a detail index through this list.
     */
    private List<RecyclerViewChanel> chanelList = new ArrayList<>();
    private Gson gson =new Gson();
    private UserSettingsPicker stepEditor;

    /**
     * The same list object is handed to ItemGridAdapter and the drag helper, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<RecyclerViewBean> gridItems = new ArrayList<>();
    private ItemGridAdapter gridAdapter;
    private ItemTouchHelper itemDragHelper;

    /**
     * Capability bits of the current device, parsed from the stored decimal string; reset to 0
     * when no device record is found, while a parse failure leaves the previous value.
     */
    private int funMask =0;

    private boolean temperatureSupported = false;
    private boolean pressureSupported =false;
    private boolean immunitySupported =false;
    private boolean drinkRemindSupported =false;
    private boolean fotaSupported =false;
    private boolean swatchSupported =false;

    /**
     * Today's date as zero-padded strings from initDate; every day query except loadSleep uses
     * them, and they are recomputed on resume and on each event so a new day is picked up.
     */
    private String year,month,day;
    /**
     * The latest readings are read only by formatValue; 0 means no data and is shown as "--".
     */
    private int heartRate =0;
    private int immunity =0;
    private Double temperature =0.0;
    private int diastolic =0;//低压
    private int systolic =0;//高压
    private int sleepHour =0;
    private int sleepMinute =0;
    /**
     * Used for step calories and kilometres; for example, a distance of 1500 divided by 1000 is
     * shown as "1.50".
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以 0 补足.

    public HomeFragment() {
    }

    /**
     * Tile kinds match indices in the home grid title and drawable arrays, as formatValue reads
     * them: 0 sleep, 1 heart rate, 2 blood pressure, 3 immunity, 4 temperature.
     */
    private static final int VALUE_TYPE_0 = 0;
    private static final int VALUE_TYPE_1 = 1;
    private static final int VALUE_TYPE_2 = 2;
    private static final int VALUE_TYPE_3 = 3;
    private static final int VALUE_TYPE_4 = 4;

    /**
     * Builds the value text for tile index items from the cached readings. An unset reading gives
     * "--" plus the unit, except sleep, which gives a bare "--". Sleep is shown only when the hour
     * part is non-zero, so 0 h 45 min displays "--". Examples: heartRate 72 gives "72" plus the
     * heart unit; diastolic 80 and systolic 120 give "80/120" plus the mmHg unit. Any index
     * outside 0–4 returns "".
     */
    private String formatValue(int items) {
        String itemsString = "";
        String value = "--";
        if (items == VALUE_TYPE_0) {
            //睡眠，无数据时不带单位
            if(sleepHour !=0){
                value = sleepHour + context.getString(R.string.sport_unit_h) + sleepMinute + context.getString(R.string.sport_unit_m);
            }
            itemsString = value;
        } else if (items == VALUE_TYPE_1) {
            //心率
            if(heartRate !=0){
                value = String.valueOf(heartRate);
            }
            itemsString = value + context.getString(R.string.sport_details_unit_heart);
        } else if (items == VALUE_TYPE_2) {
            //血压
            if(diastolic !=0){
                value = diastolic + "/" + systolic;
            }
            itemsString = value + context.getString(R.string.sport_unit_mmhg);
        } else if (items == VALUE_TYPE_3) {
            //免疫
            if(immunity !=0){
                value = String.valueOf(immunity);
            }
            itemsString = value + context.getString(R.string.sport_unit_immunity);
        } else if (items == VALUE_TYPE_4) {
            //体温
            if(temperature !=0){
                value = String.valueOf(temperature);
            }
            itemsString = value + context.getString(R.string.sport_unit_temperature);
        }
        return itemsString;
    }

    /**
     * Loads the current device's record, turns its mask into six flags, persists them under the
     * func_* preference keys, rebuilds the grid and posts event code 11049. Any exception thrown
     * while loading or parsing is caught and printed, and the flags are then derived from whatever
     * funMask holds.
     */
    private void initCustomView() {
        try {
            DeviceInfoBean bean = (DeviceInfoBean) DaoRepositories.getInstance().getDeviceInfoRepo().loadById(AppConstants.deviceId);
            LogUtils.log("qslCus","==initCustomView=="+bean);
            if(bean !=null){
                // Integer.parseInt throws on non-numeric or out-of-range text; the catch below
                // absorbs it.
                funMask = Integer.parseInt(bean.getFuncMask());
            }else{
                funMask =0;
            }
            LogUtils.log("qslCus","==initCustomView=funMask="+funMask);
        } catch (Exception e){
            e.printStackTrace();
        }

        //1.体温检测
        temperatureSupported = BitUtils.isBitSet(funMask, 14);
        //2.血压检测
        pressureSupported = BitUtils.isBitSet(funMask, 13);
        //3.免疫检测
        immunitySupported = BitUtils.isBitSet(funMask, 15);
        //6.喝水提醒
        drinkRemindSupported = BitUtils.isBitSet(funMask, 8);
        //7.是否支持固件在线OTA
        fotaSupported = BitUtils.isBitSet(funMask, 18);
        //8.是否支持SWatch新版本表盘和推送功能
        swatchSupported = BitUtils.isBitSet(funMask, 19);

        LogUtils.log("qslCus","=isTemperatureSupport=="+temperatureSupported+"=isPressureSupport="+pressureSupported
                +"=isImmunitySupport="+immunitySupported+"=isDrinkRemindSupport="+drinkRemindSupported
                +"=isFotaSupport="+fotaSupported+"=isSWatchSupport="+swatchSupported);


        // The flags are written before the rebuild and before the event, so anything that reads
        // these keys after the event sees the new values.
        SharedPrefs.saveBoolean(context,"func_temperature", temperatureSupported);
        SharedPrefs.saveBoolean(context,"func_bloodpress", pressureSupported);
        SharedPrefs.saveBoolean(context,"func_immunity", immunitySupported);
        SharedPrefs.saveBoolean(context,"func_drink_remind", drinkRemindSupported);
        SharedPrefs.saveBoolean(context,"func_fw_ota", fotaSupported);
        SharedPrefs.saveBoolean(context,"func_dial_push", swatchSupported);


        // Must follow the flag assignments, because isFunSupported reads them to decide which
        // tiles survive.
        loadGridItems();

        EventBus.getDefault().post(new EventMessage<>(11049));

    }


    /**
     * The formatters use the default locale and time zone, and each call takes a fresh current
     * time.
     */
    private void initDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormatter = new SimpleDateFormat("dd");
        //获取当前时间
        Date date = new Date();
        year =formatter.format(date);
        month=monthFormatter.format(date);
        day=dayFormatter.format(date);
    }

    /**
     * Rebuilds gridItems and chanelList from scratch. With no saved JSON, every supported index is
     * added in array order and that order is saved. With saved JSON, saved indices keep their
     * saved order, unsupported and repeated ones are dropped, any supported index still missing is
     * appended, and the result is saved back. Example with five titles: saved [3,1,0], pressure
     * newly supported and temperature supported gives [3,1,0,2,4].
     */
    private void loadGridItems() {

        gridItems.clear();
        chanelList.clear();

        String[] titleArray = context.getResources().getStringArray(R.array.home_grid_title_array);
        TypedArray iconArray = context.getResources().obtainTypedArray(R.array.home_grid_drawable_array);

        // An empty string means no order has been saved yet, so the default order is built.
        String rv_grid_json = SharedPrefs.getString(context, "json_rv_grid", "");
        if(TextUtils.isEmpty(rv_grid_json)) {
            for (int i = 0; i < titleArray.length; i++) {
                LogUtils.log("qslCus","jjj=isFunSupport=index="+i+"=="+isFunSupported(i));
                if(isFunSupported(i)){
                    RecyclerViewBean bean = new RecyclerViewBean();
                    bean.setTitleString(titleArray[i]);
                    bean.setValueString(formatValue(i));
                    // Titles and drawables are looked up by the same index, so both arrays have to
                    // list tiles in the same order.
                    bean.setImgDrawable(iconArray.getDrawable(i));
                    gridItems.add(bean);

                    RecyclerViewChanel chanel = new RecyclerViewChanel(i);
                    chanelList.add(chanel);
                }
            }
            SharedPrefs.putString(context, "json_rv_grid", gson.toJson(chanelList));
        }else{
            // Replaces the field with a fresh deserialized list; the iterator below edits this new
            // list directly.
            chanelList = gson.fromJson(rv_grid_json, new TypeToken<List<RecyclerViewChanel>>() {}.getType());

            Iterator<RecyclerViewChanel> gridIterator = chanelList.iterator();

            // 已加入的下标拼接成的字符串，用于去重
            String indexString = "";

            while (gridIterator.hasNext()) {
                RecyclerViewChanel viewChanel = gridIterator.next();
                int index= viewChanel.getStringIndex();
                boolean isfunsupport = isFunSupported(index);
                LogUtils.log("qslcmd", "=1111==funMask="+funMask
                        +"==funSupport="+isfunsupport+"==indexString=="+indexString+"=="+index);
                // indexString collects kept indices as digits (after keeping 3 and then 1 it is
                // "31"), and contains() rejects a later repeat of either one.
                if(isfunsupport && !indexString.contains(""+index)){
                    indexString = indexString+index;
                    RecyclerViewBean bean = new RecyclerViewBean();
                    // Saved indices have to lie within the title array, otherwise this lookup
                    // throws, and the exception is not caught here.
                    bean.setTitleString(titleArray[index]);
                    bean.setValueString(formatValue(index));
                    bean.setImgDrawable(iconArray.getDrawable(index));
                    gridItems.add(bean);
                }else{
                    LogUtils.log("qslcmd", "=00==remove="+chanelList.size());
                    // Removing through the iterator avoids a ConcurrentModificationException and
                    // keeps chanelList aligned with gridItems, since only kept entries received a
                    // bean.
                    gridIterator.remove();
                    LogUtils.log("qslcmd", "=1111==remove="+chanelList.size());
                }
            }

            // Appends supported tiles that are absent from the saved order, for example a
            // capability the device has just gained.
            for (int i = 0; i < titleArray.length; i++) {
                if (!indexString.contains(""+i) && isFunSupported(i)){
                    RecyclerViewBean bean = new RecyclerViewBean();
                    bean.setTitleString(titleArray[i]);
                    bean.setValueString(formatValue(i));
                    bean.setImgDrawable(iconArray.getDrawable(i));
                    gridItems.add(bean);

                    RecyclerViewChanel chanel = new RecyclerViewChanel(i);
                    chanelList.add(chanel);
                }
            }
            // Writes the cleaned order back, so dropped and appended entries persist for the next
            // rebuild.
            SharedPrefs.putString(context, "json_rv_grid", gson.toJson(chanelList));
        }
        // A TypedArray must be recycled after use; the drawables have already been taken from it.
        iconArray.recycle();
        // The whole list is notified, because both the contents and the order may have changed.
        gridAdapter.notifyDataSetChanged();
    }

    private void initStepEditor() {
        stepEditor = new UserSettingsPicker(context);
    }

    @SuppressLint("Recycle")
    private void initRecyclerView() {
        // Three tiles per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        gridAdapter = new ItemGridAdapter(gridItems,context, 110003);
        recyclerView.setAdapter(gridAdapter);

        // The drag helper reports each move, so chanelList follows the new positions and is
        // persisted.
        itemDragHelper = new ItemTouchHelperAttacher().attachItemTouchHelper(context, recyclerView, gridItems, gridAdapter, new ItemTouchHelperAttacher.OnItemMovedListener() {
            @Override
            public void onItemMoved(int fromPosition, int toPosition) {
                moveChanel(fromPosition, toPosition);
            }
        });

        recyclerView.addOnItemTouchListener(new ItemClickHelper(recyclerView) {

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                if (context != null) {
                    try{
                        Intent intent = new Intent(context, SportDetailsActivity.class);
                        // Maps the adapter position to its title index through chanelList. The
                        // detail screen receives index+1 because the step card opens it with 0
                        // (see onClick). A position of RecyclerView.NO_POSITION (-1) makes get
                        // throw, and the catch below absorbs that.
                        int index = chanelList.get(viewHolder.getAdapterPosition()).getStringIndex();
                        LogUtils.log("qslcmd", "=onItemClick===" + (index+1));
                        intent.putExtra("index", index + 1);
                        context.startActivity(intent);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onItemLongPress(RecyclerView.ViewHolder viewHolder) {
                // A long press starts a manual drag, then gives a 70 ms vibration as feedback.
                itemDragHelper.startDrag(viewHolder);
                //手机震动
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(70);
            }
        });
    }

    /**
     * Only blood pressure (2), immunity (3) and temperature (4) depend on the capability flags;
     * sleep, heart rate and any other index always count as supported.
     */
    private boolean isFunSupported(int index){
        if(index == VALUE_TYPE_2){
            return pressureSupported;
        }
        if(index == VALUE_TYPE_3){
            return immunitySupported;
        }
        if (index == VALUE_TYPE_4){
            return temperatureSupported;
        }
        return true;
    }

    /**
     * A remove followed by an insert shifts the entries in between. Example: [0,1,2,3] moving 0 to
     * 2 becomes [1,2,3] and then [1,2,0,3]. The order is persisted on every move.
     */
    private void moveChanel(int fromPosition, int toPosition) {
        RecyclerViewChanel viewChanel = chanelList.get(fromPosition);
        chanelList.remove(fromPosition);
        chanelList.add(toPosition, viewChanel);
        SharedPrefs.putString(context, "json_rv_grid", gson.toJson(chanelList));
    }

    /**
     * Sends nothing unless a device is connected. Otherwise it sends "step|height|weight|sex" with
     * the defaults 10000, 170 and 50. Because weight is a double, the defaults with the sex flag
     * true give "10000|170|50.0|1".
     */
    private void uploadStepGoal() {
        if (!BtConnectManager.isConnected()) return;
        int step = SharedPrefs.getInt( context, "target_step", 10000);
        int height = SharedPrefs.getInt( context, "user_hight", 170);
        double weight = SharedPrefs.getInt( context, "user_weight", 50);
        int sex = SharedPrefs.isUserSex(context) ? 1 : 0;
        String userInfo = step + "|" + height + "|" + weight + "|" + sex;
        BleManager.getInstance().sendCommand( "02,2,", userInfo);
    }

    /**
     * The connect prompt is hidden only when the connection state equals 3. The update is skipped
     * while the fragment is hidden or not visible, which is why onHiddenChanged calls it again
     * when the fragment is shown.
     */
    private void updateConnectView() {
        if (BTNotificationApplication.getInstance() == null) {
           return;
        }
        //是否对用户界面可见
        if (isHidden() || !isVisible()) return;
        if (BTNotificationApplication.getInstance().getConnectionState() == 3) {
            connectLayout.setVisibility(View.GONE);
        } else {
            connectLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //状态栏亮色且黑色字体
        ImmersionBar.with(this)
                .statusBarDarkFont(true,0.2f) .statusBarColor(R.color.color_statusbar_home)
                .init();
    }

    /**
     * The goal icon and the goal row share the goal dialog. The step card opens the detail screen
     * with index 0, next to the grid tiles' index+1 values. The connect row starts a connection
     * using the host activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_step_edit:
            case R.id.ll_home_step_goal:
                if (context != null) {
                    stepEditor.showStepDialog();
                }
                break;
            case R.id.ll_home_step:
                if (context != null) {
                    Intent intent = new Intent(context, SportDetailsActivity.class);
                    intent.putExtra("index", 0);
                    context.startActivity(intent);
                }
                break;
            case R.id.rl_home_gps_run:
                if (context != null) {
                    context.startActivity(new Intent(context, GpsRunStartActivity.class));
                }
                break;
            case R.id.rl_hone_connect:
                if (activity != null) {
                    BtConnectManager.getInstance().connect(activity);
                }
                break;
        }
    }

    /**
     * A fragment shown or hidden with show/hide gets no onResume, so the status bar and the
     * connect prompt are refreshed here instead.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            initImmersionBar();
            updateConnectView();
        }
    }

    /**
     * The date is refreshed first because every day query reads year/month/day. Each loader is
     * asynchronous, and the sleep, heart-rate, temperature, immunity and blood-pressure callbacks
     * each rebuild the grid when they arrive.
     */
    @Override
    public void onResume() {
        initImmersionBar();
        initDate();
        loadSteps();

        loadSleep();

        loadHeartRate();

        loadGps();

        loadTemperature();

        loadImmunity();

        loadBloodPress();
        updateConnectView();
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.z_fragment_home;
    }

    @Override
    protected void lazyLoad(boolean isVisible) {

    }

    /**
     * Binds views and listeners. initRecyclerView must precede initCustomView because the latter
     * rebuilds the grid through gridAdapter, and initDate runs before any day query needs the date
     * fields.
     */
    @Override
    protected void initView(View view) {
        recyclerView = view.findViewById(R.id.rv_fragment_home);
        rootLayout = view.findViewById(R.id.ll_home_root);
        stepTodayValue = view.findViewById(R.id.tv_home_step_today_value);
        stepGoalValue = view.findViewById(R.id.tv_home_step_goal);
        stepEditIcon = view.findViewById(R.id.iv_home_step_edit);
        stepPercent = view.findViewById(R.id.tv_home_step_percent);
        stepCalories = view.findViewById(R.id.tv_home_step_calories);
        stepKilometer = view.findViewById(R.id.tv_home_step_kilometer);
        gpsValue = view.findViewById(R.id.tv_home_gps_value);
        connectLayout = view.findViewById(R.id.rl_hone_connect);
        stepSeekBar = view.findViewById(R.id.csb_step);
        gpsRunLayout = view.findViewById(R.id.rl_home_gps_run);
        stepLayout = view.findViewById(R.id.ll_home_step);
        stepGoalLayout = view.findViewById(R.id.ll_home_step_goal);
        gpsRunLayout.setOnClickListener(this);
        stepEditIcon.setOnClickListener(this);
        stepLayout.setOnClickListener(this);
        connectLayout.setOnClickListener(this);
        stepGoalLayout.setOnClickListener(this);

        initRecyclerView();
        initStepEditor();

        initDate();
        initCustomView();
        loadGridItems();

    }

    /**
     * Loads today's step total. The UI callback shows the goal, steps, calories and distance
     * divided by 1000 with two decimals. Progress is steps divided by goal times 100, clamped to
     * 0–100; for example 7500 of 10000 gives 75. A goal of 0 gives Infinity, which is clamped to
     * 100, while 0 of 0 gives NaN, which passes both checks and casts to 0.
     */
    private void loadSteps() {
        // 查询最新步数
        StepDataManager.getInstance().loadDayStepTotal(year, month, day, new SuccessCallback<SportStepBean>() {
            @Override
            public void onSuccess(SportStepBean sportStepBeann) {
                // Results that arrive after the fragment has lost its activity are dropped.
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                int goalStep = SharedPrefs.getInt(context,"target_step", 10000);
                                int step = sportStepBeann.getStepValue();
                                LogUtils.log("qsltest","===updateStepView=goalStep="+goalStep+"=step="+step);
                                stepGoalValue.setText(String.valueOf(goalStep));
                                stepTodayValue.setText(String.valueOf(sportStepBeann.getStepValue()));
                                stepCalories.setText(decimalFormat.format(sportStepBeann.getStepCalories()));
                                stepKilometer.setText(String.valueOf(decimalFormat.format(sportStepBeann.getStepDistance()/1000.0f)));

                                double progress = Double.parseDouble(""+step)/Double.parseDouble(""+goalStep)*100;
                                LogUtils.log("qsltest","===updateStepView=goalStep="+goalStep+"=step="+step+"=progress="+progress);
                                if(progress > 100){
                                    progress =100;
                                }
                                if(progress < 0){
                                    progress =0;
                                }
                                stepSeekBar.setProgress((int) progress);
                                stepPercent.setText(BitUtils.getPercent(step, goalStep));

                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Adding zero days leaves today's date. The query uses its own date strings rather than the
     * year/month/day fields, and the callback stores the totals and rebuilds the grid so the sleep
     * tile updates.
     */
    private void loadSleep() {

            Calendar ca_data = Calendar.getInstance();
            ca_data.add(Calendar.DATE, 0);
            Date data = ca_data.getTime();

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormatter = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormatter = new SimpleDateFormat("dd");
        String datestr_year = formatter.format(data);
        String datestr_month = monthFormatter.format(data);
        String datestr_day = dayFormatter.format(data);
        SleepDataManager.getInstance().loadDaySleep(datestr_year, datestr_month, datestr_day, new SuccessCallback<SportSleepBean>() {
            @Override
            public void onSuccess(SportSleepBean sportSleepBeanList) {
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            sleepHour =sportSleepBeanList.getTotalSleepHour();
                            sleepMinute = sportSleepBeanList.getTotalSleepMinute();
                           loadGridItems();
                        }
                    });
                }
            }
        });

    }

    /**
     * 加载最新心率
     */
    private void loadHeartRate() {
        // Stores the day's latest heart rate on the UI thread, then rebuilds the grid so its tile
        // text is regenerated.
        SportHeartRateLoader.getInstance().loadDayLatestHeartRate(year, month, day, new SuccessCallback<SportHeartRateBean>() {
            @Override
            public void onSuccess(SportHeartRateBean sportHeartRateBean) {
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            heartRate = sportHeartRateBean.getLateHeartRate();
                            loadGridItems();
                        }
                    });
                }
            }
        });
    }

    private void loadImmunity() {
        // Stores the day's latest immunity value on the UI thread, then rebuilds the grid.
        ImmunityDataLoader.getInstance().loadDayLatestImmunity(year, month, day, new SuccessCallback<SportImmunityBean>() {
            @Override
            public void onSuccess(SportImmunityBean sportImmunityBean) {
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            immunity = sportImmunityBean.getLateImmunity();
                            loadGridItems();

                        }
                    });
                }
            }
        });
    }

    private void loadTemperature() {
        // Stores the day's latest temperature on the UI thread, then rebuilds the grid.
        TemperatureRepository.getInstance().queryLatestTemperature(year, month, day, new SuccessCallback<SportTemperatureBean>() {
            @Override
            public void onSuccess(SportTemperatureBean sportTemperatureBean) {
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        temperature = sportTemperatureBean.getLateTemperature();
                        loadGridItems();

                        }
                    });
                }
            }
        });
    }

    private void loadBloodPress() {
        // Stores both blood-pressure values together before rebuilding, so formatValue never pairs
        // the diastolic value of one reading with the systolic value of another.
        BloodPressRepository.getInstance().queryLatestReading(year, month, day, new SuccessCallback<SportBloodPressBean>() {
            @Override
            public void onSuccess(SportBloodPressBean sportBloodPressBean) {
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            diastolic = sportBloodPressBean.getLatestDiastolic();
                            systolic = sportBloodPressBean.getLatestSystolic();
                            loadGridItems();

                        }
                    });
                }
            }
        });
    }

    private void loadGps() {
        SportGpsRunRepository.getInstance().loadDayDistance(year, month, day, new SuccessCallback<SportGpsRunBean>() {
            @Override
            public void onSuccess(SportGpsRunBean sportGpsBean) {
                if(activity !=null){
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Plain double concatenation, so 1500 divided by 1000 shows "1.5" plus
                            // the unit, unlike the two-decimal step distance.
                            gpsValue.setText(sportGpsBean.getTotalDistance()/1000.0+context.getString(R.string.sport_details_unit_kilometer));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * The date is refreshed before any branch, so every reload queries the current day. Codes
     * 11001 and 11101 refresh the connect prompt; 11006 sends the goal to the device and then
     * reloads steps; 11047 and 11005 re-read device capabilities; the remaining codes each reload
     * one metric.
     */
    @Override
    protected void onEventBusMessage(EventMessage msg) {
        if (msg != null) {
            initDate();
            if (msg.getCode() == 11001) {
                updateConnectView();
            } else if (msg.getCode() == 11101) {
                updateConnectView();
            } else if (msg.getCode() == 11001) {
                initCustomView();
            } else if (msg.getCode() == 11006) {
                uploadStepGoal();
                loadSteps();
            } else if(msg.getCode() == 11007){
                loadSleep();
            }else if(msg.getCode() == 11008){
                loadHeartRate();
            }else if(msg.getCode() == 11022){
                loadGps();
            }else if(msg.getCode() == 11044){
                loadTemperature();
            }else if(msg.getCode() == 11045){
                loadBloodPress();
            }else if(msg.getCode() == 11046){
                loadImmunity();
            }else if(msg.getCode() == 11047){
                initCustomView();
            }else if(msg.getCode() == 11005){
                initCustomView();
            }

        }
        super.onEventBusMessage(msg);
    }
}
