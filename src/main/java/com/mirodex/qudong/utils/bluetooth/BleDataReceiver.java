/*
 * Parses text frames received from a Bluetooth wearable and turns them into database rows, shared
 * preferences, EventBus messages and callbacks on BleManager. Every frame enters through
 * dispatchCommand, or through handleReceivedData, which rebuilds a frame first. dispatchFields
 * splits the frame on commas and picks a handler from the first field and, for two-digit codes,
 * the second. Most handlers scan their fields for entries holding '|', split each entry into
 * values, save one bean per entry through DaoRepositories and post an event per entry, then notify
 * BleManager once. The static inBatch flag, raised only by handleBatchCommand while it replays
 * sub-commands, makes the step, sleep and heart-rate handlers skip their own BleManager callback
 * so that a single batch callback is sent instead.
 */
package com.mirodex.qudong.utils.bluetooth;

import android.text.TextUtils;
import android.util.Log;

import com.jalrarel.main.BTNotificationApplication;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.bean.greendao.AlarmBean;
import com.mirodex.qudong.bean.greendao.BloodPressBean;
import com.mirodex.qudong.bean.greendao.DeviceInfoBean;
import com.mirodex.qudong.bean.greendao.HeartRateBean;
import com.mirodex.qudong.bean.greendao.ImmunityBean;
import com.mirodex.qudong.bean.greendao.PlatformBean;
import com.mirodex.qudong.bean.greendao.SleepBean;
import com.mirodex.qudong.bean.greendao.StepBean;
import com.mirodex.qudong.bean.greendao.TemperatureBean;
import com.mirodex.qudong.bean.greendao.WaterClockBean;
import com.mirodex.qudong.utils.AppConstants;
import com.mirodex.qudong.utils.greendao.DaoRepositories;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import event.EventMessage;
import logging.LogUtils;

/**
 * One shared receiver reached through getInstance; it keeps no per-instance fields, and the only
 * shared state is the static inBatch flag.
 */
public class BleDataReceiver {
    private static final String TAG = "BleDataReceive";

    /**
     * True only while handleBatchCommand is replaying the sub-commands of a "17" frame.
     * handleStepCommand, handleSleepCommand and handleHeartRateCommand read it to hold back their
     * per-type BleManager callback, because onBatchDataReceived is called once at the end instead.
     */
    private static boolean inBatch = false;
    private static BleDataReceiver instance;

    /**
     * Creates the receiver on the first call and returns that same object on every later call.
     */
    public static BleDataReceiver getInstance(){
        if(instance == null){
            instance = new BleDataReceiver();
        }
        return instance;
    }

    /**
     * Maps interval values: 30 stays 30, 60 becomes 1, 120 becomes 2 and 180 becomes 3; every
     * other value, including 0 or negatives, becomes 4.
     */
    private int convertInterval(int interval){
        if(interval == 30){
            return 30;
        }
        if(interval == 60){
            return 1;
        }
        if(interval == 120){
            return 2;
        }
        if(interval == 180){
            return 3;
        }
        return 4;
    }


    /**
     * 处理指令
     * @param data
     */
    public void dispatchCommand(String data){

        Log.d(TAG,"getCommond=data===" + data);

        // Malformed frames surface as NumberFormatException from Integer.parseInt or
        // Float.parseFloat, or as an index error from reading a missing field. Both are logged and
        // the frame is dropped, so the error does not reach the caller. Rows already saved for
        // earlier entries of the same frame stay saved, and any other exception type still
        // propagates.
        try {
            dispatchFields(data);
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            Log.e(TAG, "异常数据", e);
        }
    }

    private void dispatchFields(String data){

        // String.split drops trailing empty fields, so "18,5," yields two fields. A frame with
        // only a first field throws on commandDatas[1] in the branches that read it, and
        // dispatchCommand catches that.
        String[] commandDatas = data.split(",");

        // GET, SEND and SET pass the full field array on, RET passes it without its first field,
        // and PS matches only when the second field is GET; the && keeps index 1 from being read
        // for other words.
        if(commandDatas[0].equals("GET")){

            handleGetCommand(commandDatas);

        } else if(commandDatas[0].equals("SEND")){

            handleSendCommand(commandDatas);

        }else if(commandDatas[0].equals("SET")){

            handleSetCommand(commandDatas);

        } else if(commandDatas[0].equals("PS") && commandDatas[1].equals("GET")){

            handlePsGetCommand(commandDatas);

        } else if(commandDatas[0].equals("RET")){

            // RET frames carry one extra field before the sub-type: "RET,A,2,e1,e2" becomes
            // ["A","2","e1","e2"]. handleGetCommand then reads "2" at index 1 and its entries from
            // index 2, the same layout as a GET frame.
            String[] values = new String[commandDatas.length-1];
            for (int i = 1; i < commandDatas.length; i++) {
                values[i-1] = commandDatas[i];
            }

            handleGetCommand(values);

        }else  if(commandDatas[0].equals("01")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleDeviceInfoCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("02")) {
            if (commandDatas[1].equals("6"))
                handleUserInfoCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("03")) {
            // Step data is accepted under kind "9" as well as "1" or "5". The kinds differ, so at
            // most one of these two calls runs per frame.
            if (commandDatas[1].equals("9"))
                handleStepCommand(dropHeaderFields(commandDatas));
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleStepCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("04")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleSleepCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("05")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleHeartRateCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("06")) {
            if (commandDatas[1].equals("6"))
                handleAlarmCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("07")) {
            if (commandDatas[1].equals("6"))
                handleSedentaryCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("08")) {
            if (commandDatas[1].equals("6"))
                handleWaterClockCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("10")) {
            // Kind "6" is a command result and kind "8" a switch state. Both handlers look only at
            // the first payload field.
            if (commandDatas[1].equals("6"))
                handleCommandResult(dropHeaderFields(commandDatas));
            if (commandDatas[1].equals("8"))
                handleSwitchCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("11")) {
            if (commandDatas[1].equals("7"))
                handleValueCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("12")) {
            if (commandDatas[1].equals("6")) {
                // The third field picks one of three events; any other value posts nothing.
                if(commandDatas[2].equals("1"))
                    EventBus.getDefault().post(new EventMessage(11121));
                else if(commandDatas[2].equals("2"))
                    EventBus.getDefault().post(new EventMessage(11124));
                else if(commandDatas[2].equals("3"))
                    EventBus.getDefault().post(new EventMessage(11122));
            }
        }else  if(commandDatas[0].equals("13")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleBloodPressCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("14")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleTemperatureCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("15")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleImmunityCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("16")) {
            if (commandDatas[1].equals("1") || commandDatas[1].equals("5"))
                handleSyncCommand(dropHeaderFields(commandDatas));
        }else  if(commandDatas[0].equals("17")) {
            // The batch handler gets the raw frame string, not the split fields, because
            // BitUtils.splitCommands cuts it into whole sub-commands itself.
            if (commandDatas[1].equals("1")  || commandDatas[1].equals("5"))
                handleBatchCommand(data);
        }else  if(commandDatas[0].equals("18")) {
            // Kind "5" is answered by sending the stored "device_md5" preference back with the
            // "18,2," header, or an empty value when the preference was never stored. Kind "6"
            // posts the third field as the event payload. Both do nothing while the application
            // instance is null.
            if (commandDatas[1].equals("5")) {
                if(BTNotificationApplication.getInstance() != null) {
                    String deviceMD5 = SharedPrefs.getString(BTNotificationApplication.getInstance(),"device_md5","");
                    BleManager.getInstance().sendCommand("18,2,", deviceMD5);
                }
            } else if(commandDatas[1].equals("6")) {
                if(BTNotificationApplication.getInstance() != null) {
                    String result = commandDatas[2];
                    EventBus.getDefault().post(new EventMessage(11053, result));
                }
            }
        }
    }

    private static void handleSetCommand(String[] commandDatas){

    }

    /**
     * Rebuilds a frame from fields that are already split: the first four are dropped and the rest
     * are joined with single spaces, so ["p","q","r","s","GET","0"] becomes "GET 0".
     * dispatchFields then splits on commas, so only commas inside these fields act as separators.
     * Fewer than five fields leaves nothing to dispatch, and the call is logged and ignored. The
     * type argument is only logged.
     */
    public void handleReceivedData(String type,String[] commandDatas){
        Log.d(TAG, "getCommond=handleReceiveData===" + type);
        if(commandDatas.length<5){
            Log.e(TAG,"异常数据");
            return;
        }
        String data = "";
        for(int i=4;i<commandDatas.length;i++){
            if(i == commandDatas.length - 1){
                data += commandDatas[i];
            }else{
                data += commandDatas[i] + " ";
            }
        }
        dispatchCommand(data);
    }

    private void handleSendCommand(String[] commandDatas) {
    }

    /**
     * Each entry has the form "date time|steps|distance|calories"; fields without '|' are skipped.
     * Distance and calories arrive in tenths, so "123" becomes 12.3. Each row is written with
     * insertOrReplace and event 11006 is posted per row, so listeners may see several events for
     * one frame.
     */
    private void handleStepCommand(String[] commandDatas) {
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                String[] stepDatas = commandDatas[i].split("\\|");
                String currentTime = stepDatas[0];
                String stepCount = stepDatas[1];
                String distance = stepDatas[2];
                String calulies = stepDatas[3];
                Log.d(TAG, "==doGetCommond==time=" + currentTime + "==step==" + stepCount + "==distance==" + distance + "==calulies==" + calulies);

                // The date part is split on '-' into year, month and day, and the time part on ':'
                // into hour and minute. A time value without a space, or a date with fewer than
                // two '-' separators, throws an index error here. dispatchCommand catches it,
                // leaving the rows from earlier entries of the same frame saved.
                String[] tmpTimes = currentTime.split(" ");
                String[] tmphms = tmpTimes[0].split("-");
                String year = tmphms[0];
                String month = tmphms[1];
                String day = tmphms[2];
                tmphms = tmpTimes[1].split(":");
                String hour = tmphms[0];
                String minute = tmphms[1];
                Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);



                StepBean stepBean = new StepBean();

                stepBean.setTime(currentTime);

                stepBean.setYear(Integer.parseInt(year));
                stepBean.setMonth(Integer.parseInt(month));
                stepBean.setDay(Integer.parseInt(day));
                stepBean.setHour(Integer.parseInt(hour));
                stepBean.setMinute(Integer.parseInt(minute));

                int dayStep = Integer.parseInt(stepCount);
                stepBean.setDayStep(dayStep);

                float dayDistance = Float.parseFloat(distance)/10.0f;
                stepBean.setDayDistance(dayDistance);

                float dayCalories = Float.parseFloat(calulies)/10f;
                stepBean.setDayCalories(dayCalories);

                DaoRepositories.getInstance().getStepRepo().insertOrReplace(stepBean);

                EventBus.getDefault().post(new EventMessage<>(11006));
            }
        }

        // Inside a batch the step callback is skipped; handleBatchCommand calls
        // onBatchDataReceived once after all sub-commands instead.
        if(inBatch){
            return;
        }

        BleManager.getInstance().onStepDataReceived();
    }

    /**
     * Entries look like "date|deep h:m|light h:m", and the date has no time part. The total adds
     * both durations and carries minutes over 59 into hours. For example, deep 2:45 and light 3:30
     * give 75 minutes, which is 1 extra hour, for a total of 6 hours 15 minutes stored as "6:15".
     * Minutes are not zero-padded, so 6 hours 5 minutes is stored as "6:5".
     */
    private void handleSleepCommand(String[] commandDatas) {
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                String[] sleepDatas = commandDatas[i].split("\\|");

                String currentTime = sleepDatas[0];
                String deepSleepTime = sleepDatas[1];
                String lightSleepTime = sleepDatas[2];

                Log.d(TAG, "==doGetCommond==currentTime=" + currentTime + "==deepSleepTime==" + deepSleepTime + "==lightSleepTime==" + lightSleepTime);

                String[] tmphms = currentTime.split("-");
                String year = tmphms[0];
                String month = tmphms[1];
                String day = tmphms[2];

                String[] tmpDeep = deepSleepTime.split(":");
                int deepSleepHour = Integer.parseInt(tmpDeep[0]);
                int deepSleepMinute = Integer.parseInt(tmpDeep[1]);

                String[] tmpLight = lightSleepTime.split(":");
                int lightSleepHour = Integer.parseInt(tmpLight[0]);
                int lightSleepMinute = Integer.parseInt(tmpLight[1]);

                int totalSleepMinute = deepSleepMinute + lightSleepMinute;
                // totalSleepMinute/60 is integer division, so the carry is whole hours, and the
                // remainder on the next lines keeps the leftover minutes.
                int deltaHour = (int) Math.floor(totalSleepMinute/60);
                int totalSleepHour = deepSleepHour + lightSleepHour + deltaHour;
                int totalSleeminute = totalSleepMinute%60;

                SleepBean simpleSleep = new SleepBean();

                simpleSleep.setTime(currentTime);
                simpleSleep.setYear(Integer.parseInt(year));
                simpleSleep.setMonth(Integer.parseInt(month));
                simpleSleep.setDay(Integer.parseInt(day));

                simpleSleep.setDeepSleep(deepSleepTime);
                simpleSleep.setDeepSleepHour(deepSleepHour);
                simpleSleep.setDeepSleepMinute(deepSleepMinute);

                simpleSleep.setLightSleep(lightSleepTime);
                simpleSleep.setLightSleepHour(lightSleepHour);
                simpleSleep.setLightSleepMinute(lightSleepMinute);

                simpleSleep.setTotalSleep(totalSleepHour+":"+totalSleeminute);
                simpleSleep.setTotalSleepHour(totalSleepHour);
                simpleSleep.setTotalSleepMinute(totalSleeminute);

                DaoRepositories.getInstance().getSleepRepo().insertOrReplace(simpleSleep);

                // Posted once per saved night, not once per frame.
                EventBus.getDefault().post(new EventMessage<>(11007));
            }
        }

        // The same batch rule as the step handler applies: inside a batch only the batch callback
        // is sent.
        if(inBatch){
            return;
        }

        BleManager.getInstance().onSleepDataReceived();
    }

    /**
     * Entries are "date time|beats", with the date and time split the same way as in the step
     * handler.
     */
    private void handleHeartRateCommand(String[] commandDatas) {
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                String[] heartRateDatas = commandDatas[i].split("\\|");
                String currentTime = heartRateDatas[0];
                String howHeartBeat = heartRateDatas[1];
                Log.d(TAG, "==doGetCommond==time=" + currentTime + "==heartCount==" + howHeartBeat);

                String[] tmpTimes = currentTime.split(" ");
                String[] tmphms = tmpTimes[0].split("-");
                String year = tmphms[0];
                String month = tmphms[1];
                String day = tmphms[2];
                tmphms = tmpTimes[1].split(":");
                String hour = tmphms[0];
                String minute = tmphms[1];
                Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);


                //当心率值为0时不保存在数据库中，
                if(Integer.parseInt(howHeartBeat)>0){
                    // Negative values are dropped by the same check, and no event is posted for a
                    // dropped entry. The BleManager callback below still runs even when every
                    // entry was dropped.
                    HeartRateBean heartRateBean = new HeartRateBean();

                    heartRateBean.setTime(currentTime);

                    heartRateBean.setYear(Integer.parseInt(year));
                    heartRateBean.setMonth(Integer.parseInt(month));
                    heartRateBean.setDay(Integer.parseInt(day));
                    heartRateBean.setHour(Integer.parseInt(hour));
                    heartRateBean.setMinute(Integer.parseInt(minute));
                    heartRateBean.setHeartbeat(Integer.parseInt(howHeartBeat));

                    DaoRepositories.getInstance().getHeartRateRepo().insertOrReplace(heartRateBean);

                    EventBus.getDefault().post(new EventMessage<>(11008));
                }


            }
        }

        // Inside a batch the heart-rate callback is left to onBatchDataReceived.
        if(inBatch){
            return;
        }

        BleManager.getInstance().onHeartRateDataReceived();
    }

    /**
     * Posts the first payload field as an int with event 11090. An empty field posts nothing, and
     * a non-numeric one throws NumberFormatException, which dispatchCommand catches.
     */
    private void handleValueCommand(String[] commandDatas){
        if(!TextUtils.isEmpty(commandDatas[0])){
            EventBus.getDefault().post(new EventMessage(11090,Integer.parseInt(commandDatas[0])));
        }
    }

    /**
     * 保存告警信息到数据库
     */
    private void handleAlarmCommand(String[] commandDatas) {

        // The stored alarm list is cleared before the entries are read, so it mirrors the latest
        // frame. If parsing fails part way, only the entries before the failing one remain stored.
        DaoRepositories.getInstance().getAlarmRepo().deleteAll();

        for(int i=0;i<commandDatas.length;i++){
            String cmdTitle= commandDatas[0];
            if(commandDatas[i].contains("|")){

                // The entry layout is "title|repeat days|ring|bell type|state", and fewer than
                // five values throws an index error. State "1" means enabled and any other value
                // disabled. The label is built from the raw repeat string.
                String[] alarmData = commandDatas[i].split("\\|");
                String title = alarmData[0];
                String day = alarmData[1];
                String ring = alarmData[2];
                String bellType = alarmData[3];
                String states = alarmData[4];

                Log.d(TAG,"receiveAlarmCmd===time="+title+"=repeat="+day+"=ring="+ring+"=bellType="+bellType+"=states="+states);

                AlarmBean simpleAlarm = new AlarmBean();
                simpleAlarm.setTitle(title);
                simpleAlarm.setRepeatDays(day);
                simpleAlarm.setRing(ring);
                simpleAlarm.setBellType(bellType);
                simpleAlarm.setLable(BitUtils.getRepeatDaysLabel(BTNotificationApplication.getInstance(),day));
                simpleAlarm.setIsChecked(states.equals("1"));

                DaoRepositories.getInstance().getAlarmRepo().insertOrReplace(simpleAlarm);

                EventBus.getDefault().post(new EventMessage<>(11041));
            }
        }


        // Called even inside a batch, unlike the step, sleep and heart-rate handlers.
        BleManager.getInstance().onAlarmDataReceived();

    }

    /**
     * Returns a copy without the first two fields, which hold the type code and frame kind.
     * Callers have already read index 1, so the input has at least two fields and the result may
     * be empty.
     */
    private String[] dropHeaderFields(String[] headerFields){
        String[] values = new String[headerFields.length - 2];
        for (int i = 2; i < headerFields.length; i++) {
            values[i-2] = headerFields[i];
        }
        return values;
    }

    /**
     * Shared by GET and RET frames, with index 1 picking the sub-type. Sub-type "0" fills a
     * PlatformBean. Sub-types "2", "3" and "4" carry step, sleep and heart-rate entries from index
     * 2 on, parsed the same way as in the two-digit handlers. These paths do not check inBatch, so
     * their BleManager callback is always called.
     */
    private void handleGetCommand(String[] commandDatas){

        if(commandDatas[1].equals("1")){
        } else if(commandDatas[1].equals("0")){

            // A "0" reply needs at least 13 fields, indices 2 to 12, in this fixed order. Anything
            // shorter throws an index error and nothing is saved.
            String platform = commandDatas[2];
            String version = commandDatas[3];

            int isHasStep = Integer.parseInt(commandDatas[4]);
            int isHasSleep = Integer.parseInt(commandDatas[5]);
            int longSit = Integer.parseInt(commandDatas[6]);
            int heartRate = Integer.parseInt(commandDatas[7]);
            int stepHistory = Integer.parseInt(commandDatas[8]);
            int sleepHistory = Integer.parseInt(commandDatas[9]);
            int screenType = 0;
            int scrrenWeight = 0;
            int scrrenHeight = 0;
            // Index 10 holds "type|width|height". Without a '|', all three stay 0; with fewer than
            // three values, the split throws.
            if(commandDatas[10].contains("|")){
                String[] oleds = commandDatas[10].split("\\|");
                for(int j=0;j<oleds.length;j++){
                    screenType = Integer.parseInt(oleds[0]);
                    scrrenWeight = Integer.parseInt(oleds[1]);
                    scrrenHeight = Integer.parseInt(oleds[2]);
                }
            }
            String btMac = commandDatas[11];

            String versionName = commandDatas[12];

            Log.d(TAG,"====platform=="+platform+"==version=="+version+"==isHasStep=="+isHasStep+"==isHasSleep=="+isHasSleep+"==longSit=="+longSit+"==heartRate=="+heartRate
                    +"==stepHistory=="+stepHistory+"==sleepHistory=="+sleepHistory+"==screenType=="+screenType+"==scrrenWeight=="+scrrenWeight+"==scrrenHeight=="+scrrenHeight+"==btMac=="+btMac+"==versionName=="+versionName);

            PlatformBean platformBean = new PlatformBean();
            platformBean.setVersionName(versionName);
            platformBean.setVersion(version);
            platformBean.setStepHistory(stepHistory);
            platformBean.setSleepHistory(sleepHistory);
            platformBean.setScreenType(screenType);
            platformBean.setScrrenHeight(scrrenHeight);
            platformBean.setScrrenWeight(scrrenWeight);
            platformBean.setPlatform(platform);
            platformBean.setLongSit(longSit);
            platformBean.setIsHasStep(isHasStep);
            platformBean.setIsHasSleep(isHasSleep);
            platformBean.setHeartRate(heartRate);
            platformBean.setBtMac(btMac);

            // Written with insertOrReplace as a single PlatformBean; no event or BleManager
            // callback follows.
            DaoRepositories.getInstance().getPlatformRepo().insertOrReplace(platformBean);

        } else if(commandDatas[1].equals("2")){//蓝牙回复运动数据
            for(int i=2;i<commandDatas.length;i++){
                if(commandDatas[i].contains("|")){
                    String[] stepDatas = commandDatas[i].split("\\|");
                    String currentTime = stepDatas[0];
                    String stepCount = stepDatas[1];
                    String distance = stepDatas[2];
                    String calulies = stepDatas[3];
                    Log.d(TAG, "==doGetCommond==time=" + currentTime + "==step==" + stepCount + "==distance==" + distance + "==calulies==" + calulies);

                    String[] tmpTimes = currentTime.split(" ");
                    String[] tmphms = tmpTimes[0].split("-");
                    String year = tmphms[0];
                    String month = tmphms[1];
                    String day = tmphms[2];
                    tmphms = tmpTimes[1].split(":");
                    String hour = tmphms[0];
                    String minute = tmphms[1];
                    Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);



                    StepBean stepBean = new StepBean();

                    stepBean.setTime(currentTime);

                    stepBean.setYear(Integer.parseInt(year));
                    stepBean.setMonth(Integer.parseInt(month));
                    stepBean.setDay(Integer.parseInt(day));
                    stepBean.setHour(Integer.parseInt(hour));
                    stepBean.setMinute(Integer.parseInt(minute));

                    int dayStep = Integer.parseInt(stepCount);
                    stepBean.setDayStep(dayStep);

                    // Tenths again: "50" is stored as 5.0.
                    float dayDistance = Float.parseFloat(distance)/10.0f;
                    stepBean.setDayDistance(dayDistance);

                    float dayCalories = Float.parseFloat(calulies)/10f;
                    stepBean.setDayCalories(dayCalories);

                    DaoRepositories.getInstance().getStepRepo().insertOrReplace(stepBean);

                    EventBus.getDefault().post(new EventMessage<>(11006));
                }
            }

            // No inBatch check here, so this callback runs even for a GET reply replayed inside a
            // batch.
            BleManager.getInstance().onStepDataReceived();

        } else if(commandDatas[1].equals("3")){//蓝牙回复睡眠数据
            for(int i=2;i<commandDatas.length;i++){
                if(commandDatas[i].contains("|")){
                    String[] sleepDatas = commandDatas[i].split("\\|");

                    String currentTime = sleepDatas[0];
                    String deepSleepTime = sleepDatas[1];
                    String lightSleepTime = sleepDatas[2];

                    Log.d(TAG, "==doGetCommond==currentTime=" + currentTime + "==deepSleepTime==" + deepSleepTime + "==lightSleepTime==" + lightSleepTime);

                    String[] tmphms = currentTime.split("-");
                    String year = tmphms[0];
                    String month = tmphms[1];
                    String day = tmphms[2];

                    String[] tmpDeep = deepSleepTime.split(":");
                    int deepSleepHour = Integer.parseInt(tmpDeep[0]);
                    int deepSleepMinute = Integer.parseInt(tmpDeep[1]);

                    String[] tmpLight = lightSleepTime.split(":");
                    int lightSleepHour = Integer.parseInt(tmpLight[0]);
                    int lightSleepMinute = Integer.parseInt(tmpLight[1]);

                    int totalSleepMinute = deepSleepMinute + lightSleepMinute;
                    // Integer division carries whole hours, the same as in handleSleepCommand.
                    int deltaHour = (int) Math.floor(totalSleepMinute/60);
                    int totalSleepHour = deepSleepHour + lightSleepHour + deltaHour;
                    int totalSleeminute = totalSleepMinute%60;

                    SleepBean simpleSleep = new SleepBean();

                    simpleSleep.setTime(currentTime);
                    simpleSleep.setYear(Integer.parseInt(year));
                    simpleSleep.setMonth(Integer.parseInt(month));
                    simpleSleep.setDay(Integer.parseInt(day));

                    simpleSleep.setDeepSleep(deepSleepTime);
                    simpleSleep.setDeepSleepHour(deepSleepHour);
                    simpleSleep.setDeepSleepMinute(deepSleepMinute);

                    simpleSleep.setLightSleep(lightSleepTime);
                    simpleSleep.setLightSleepHour(lightSleepHour);
                    simpleSleep.setLightSleepMinute(lightSleepMinute);

                    simpleSleep.setTotalSleep(totalSleepHour+":"+totalSleeminute);
                    simpleSleep.setTotalSleepHour(totalSleepHour);
                    simpleSleep.setTotalSleepMinute(totalSleeminute);

                    DaoRepositories.getInstance().getSleepRepo().insertOrReplace(simpleSleep);

                    EventBus.getDefault().post(new EventMessage<>(11007));
                }
            }

            // Called once after all entries, whether or not any entry held a '|'.
            BleManager.getInstance().onSleepDataReceived();

        } else if(commandDatas[1].equals("4")){//蓝牙回复心率数据
            for(int i=2;i<commandDatas.length;i++){
                if(commandDatas[i].contains("|")){
                    String[] heartRateDatas = commandDatas[i].split("\\|");
                    String currentTime = heartRateDatas[0];
                    String howHeartBeat = heartRateDatas[1];
                    Log.d(TAG, "==doGetCommond==time=" + currentTime + "==heartCount==" + howHeartBeat);

                    String[] tmpTimes = currentTime.split(" ");
                    String[] tmphms = tmpTimes[0].split("-");
                    String year = tmphms[0];
                    String month = tmphms[1];
                    String day = tmphms[2];
                    tmphms = tmpTimes[1].split(":");
                    String hour = tmphms[0];
                    String minute = tmphms[1];
                    Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);


                    //当心率值为0时不保存在数据库中，
                    if(Integer.parseInt(howHeartBeat)>0){
                        HeartRateBean heartRateBean = new HeartRateBean();

                        heartRateBean.setTime(currentTime);

                        heartRateBean.setYear(Integer.parseInt(year));
                        heartRateBean.setMonth(Integer.parseInt(month));
                        heartRateBean.setDay(Integer.parseInt(day));
                        heartRateBean.setHour(Integer.parseInt(hour));
                        heartRateBean.setMinute(Integer.parseInt(minute));
                        heartRateBean.setHeartbeat(Integer.parseInt(howHeartBeat));

                        DaoRepositories.getInstance().getHeartRateRepo().insertOrReplace(heartRateBean);

                        EventBus.getDefault().post(new EventMessage<>(11008));
                    }


                }
            }

            // Called even when every entry was dropped for a zero or negative value.
            BleManager.getInstance().onHeartRateDataReceived();

        }
    }

    /**
     * BitUtils.splitCommands cuts the raw frame into sub-command strings, and each one re-enters
     * dispatchCommand so it is routed and parsed like a single frame. Because dispatchCommand
     * catches parse errors per sub-command, a malformed one is logged and the loop carries on.
     * inBatch stays raised for the loop, so the step, sleep and heart-rate handlers hold back
     * their callbacks, and one onBatchDataReceived follows once the flag is lowered.
     */
    private void handleBatchCommand(String frame){
        Log.d(TAG,"receiveBatchCmd=="+frame);
        List<String> cmds = BitUtils.splitCommands(frame);
        inBatch = true;
        for(int i=0;i<cmds.size();i++){
            dispatchCommand(cmds.get(i));
        }
        inBatch = false;
        BleManager.getInstance().onBatchDataReceived();
    }

    /**
     * Index 0 is the protocol version and index 1 the function mask, both kept as text. Every
     * later field containing '|' is an "id|detail|value..." entry whose id picks the setting. Ids
     * 1, 6, 8 and 9 read their value at index 2, id 18 reads indices 2 to 5, and id 20 reads the
     * screen size from index 1 and dial and game options from later indices. Unknown ids are
     * ignored.
     */
    private void handleDeviceInfoCommand(String[] device_values){
        String protocolVersion = device_values[0];
        String funcMask = device_values[1];
        int maxAlarm = 0;
        // Used when no id 8 entry arrives. Likewise the alarm count defaults to 0 and
        // close-notification support to false.
        int maxWaterAlarm = 8;
        boolean supportCloseNotify = false;

        String deviceType = "";
        String fotaSupplier = "";
        String mid = "";
        String deviceModel = "";
        String deviceVersion = "";

        String screenWidth = "";
        String screenHeight = "";

        String device_customer = "ACME";
        // Reset first, so a reply without an id 20 entry leaves custom dials off.
        BleManager.getInstance().setDialCustomSupported(false);

        for(int i=2;i<device_values.length;i++){
            if(device_values[i].contains("|")){
                String[] values = device_values[i].split("\\|");
                if(values[0].equals("1")){
                    // Id 1 replaces the default customer text with the entry's third value.
                    device_customer = values[2];
                }else if(values[0].equals("6")){
                    // Ids 6 and 8 parse an int outside the inner try, so a non-numeric value drops
                    // the whole reply through dispatchCommand's catch.
                    maxAlarm = Integer.parseInt(values[2]);
                }else if(values[0].equals("8")){
                    maxWaterAlarm = Integer.parseInt(values[2]);
                }else if(values[0].equals("9")){
                    supportCloseNotify = values[2].equals("1");
                }else if (values[0].equals("18")) {
                    deviceType = values[2];
                    fotaSupplier = values[3];
                    mid = values[4];
                    deviceVersion = values[5];
                }else if(values[0].equals("20")){
                    try {
                        String dataDetail = values[1];

                        // The detail is "widthxheight": "240x280" gives width "240" and height
                        // "280". A detail without 'x' throws and is caught below.
                        String[] arr = dataDetail.split("x");
                        screenWidth = arr[0];
                        screenHeight = arr[1];

                        AppConstants.deviceScreenSize = dataDetail;

                        //表盘相关
                        LogUtils.log("qslc", "==" + values.length);
                        LogUtils.log("qslc", "=dataDetail2=" + values[2]);

                        // The three dial choices are reset to 0 on each id 20 entry, before
                        // support is known.
                        SharedPrefs.putInt(BTNotificationApplication.getInstance(), "dial_custom_type", 0);
                        SharedPrefs.putInt(BTNotificationApplication.getInstance(), "dial_custom_style", 0);
                        SharedPrefs.putInt(BTNotificationApplication.getInstance(), "dial_custom_position", 0);

                        // More than two values means the device accepts custom dials. values[2]
                        // and values[3] each hold a "kind-list" or "kind-list-positions" string.
                        // Kind "0" fills the digital list and, when present, the position list;
                        // any other kind fills the analog list. Text without '-', or with only one
                        // part, is ignored.
                        if (values.length > 2) {
                            SharedPrefs.saveBoolean(BTNotificationApplication.getInstance(), "dial_custom_support", true);
                            BleManager.getInstance().setDialCustomSupported(true);
                            if(values[2].contains("-")){
                                String[] ar = values[2].split("-");
                                if (ar.length > 1) {
                                    if (ar[0].equals("0")) {
                                        SharedPrefs.putString(BTNotificationApplication.getInstance(), "dial_custom_digital_arr", ar[1]);
                                        if (ar.length > 2) {
                                            SharedPrefs.putString(BTNotificationApplication.getInstance(), "dial_custom_position_arr", ar[2]);
                                        }
                                    } else {
                                        SharedPrefs.putString(BTNotificationApplication.getInstance(), "dial_custom_analog_arr", ar[1]);
                                    }
                                }
                            }
                            if(values[3].contains("-")){
                                String[] ar = values[3].split("-");
                                if (ar.length > 1) {
                                    if (ar[0].equals("0")) {
                                        SharedPrefs.putString(BTNotificationApplication.getInstance(), "dial_custom_digital_arr", ar[1]);
                                        if (ar.length > 2) {
                                            SharedPrefs.putString(BTNotificationApplication.getInstance(), "dial_custom_position_arr", ar[2]);
                                        }
                                    } else {
                                        SharedPrefs.putString(BTNotificationApplication.getInstance(), "dial_custom_analog_arr", ar[1]);
                                    }
                                }
                            }


                        } else {
                            SharedPrefs.saveBoolean(BTNotificationApplication.getInstance(), "dial_custom_support", false);
                            BleManager.getInstance().setDialCustomSupported(false);
                        }

                        // Game support defaults to false and becomes true only when a fifth value
                        // equals 1.
                        BleManager.getInstance().setGameSupported(false);

                        if(values.length>4){
                            int gameId = Integer.parseInt(values[4]);
                            if(gameId == 1){
                                BleManager.getInstance().setGameSupported(true);
                            }else{
                                BleManager.getInstance().setGameSupported(false);
                            }

                        }

                    } catch (Exception e) {
                        // Any failure in the id 20 entry is printed and swallowed here, so later
                        // entries and the save below still run. Settings already written for this
                        // entry stay as written.
                        e.printStackTrace();

                    }
                }
            }
        }

        LogUtils.log("qsldevice","==deviceWeight="+screenWidth +"==deviceHeight="+screenHeight);
        LogUtils.log("qslvendor","==customer="+device_customer);
        // These preferences are written even when no id 20 entry came, in which case width and
        // height are stored as empty strings.
        SharedPrefs.putString(BTNotificationApplication.getInstance(),"device_wight",screenWidth);
        SharedPrefs.putString(BTNotificationApplication.getInstance(),"device_hight",screenHeight);
        SharedPrefs.putString(BTNotificationApplication.getInstance(),"device_customer",device_customer);

        DeviceInfoBean simpleDeviceInfo = new DeviceInfoBean();
        // Keying the row with AppConstants.deviceId means each reply replaces the row with that id
        // rather than adding a new one.
        simpleDeviceInfo.setId(AppConstants.deviceId);
        simpleDeviceInfo.setProtocolVersion(protocolVersion);
        simpleDeviceInfo.setFuncMask(funcMask);

        simpleDeviceInfo.setMaxAlarm(maxAlarm);
        simpleDeviceInfo.setMaxWaterAlarm(maxWaterAlarm);
        simpleDeviceInfo.setSupportCloseNotify(supportCloseNotify);

        simpleDeviceInfo.setDeviceType(deviceType);
        simpleDeviceInfo.setFotaSupplier(fotaSupplier);
        simpleDeviceInfo.setMid(mid);
        simpleDeviceInfo.setDeviceModel(deviceModel);
        simpleDeviceInfo.setDeviceVersion(deviceVersion);

        Log.d(TAG,"==receiveDeviceInfoCmd="+simpleDeviceInfo.toString());

        DaoRepositories.getInstance().getDeviceInfoRepo().insertOrReplace(simpleDeviceInfo);
        // The callback and event run only after the row is written.
        BleManager.getInstance().onDeviceInfoReceived();

        EventBus.getDefault().post(new EventMessage<>(11047));
    }


    /**
     * 保存喝水提醒信息到数据库
     */
    private void handleWaterClockCommand(String[] commandDatas) {

        // Cleared first, like the alarm list, so only the reminders from this frame remain.
        DaoRepositories.getInstance().getWaterClockRepo().deleteAll();

        // Rows are keyed by their position in the list, 0 first, as the drink-reminder screen
        // loads them.
        long position = 0;
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                String[] waterData = commandDatas[i].split("\\|");
                String time = waterData[0];
                String day = waterData[1];
                String states = waterData[2];

                WaterClockBean simpleWaterClock = new WaterClockBean();
                simpleWaterClock.setId(position++);

                // The title is the time text after BitUtils.formatClockTime; the raw text is not
                // kept.
                simpleWaterClock.setTitle(BitUtils.formatClockTime(time));

                // The bit string from BitUtils.toRepeatBits is reversed before storage, so its
                // last character becomes the first. That same reversed string feeds both the
                // stored repeat days and the label.
                String repeatDay = new StringBuffer(BitUtils.toRepeatBits(day)).reverse().toString();

                Log.d(TAG,"==repeatDay="+repeatDay);
                Log.d(TAG,"==calculateRepeatDays="+BitUtils.getRepeatDaysLabel(BTNotificationApplication.getInstance(),repeatDay));

                simpleWaterClock.setRepeatDays(repeatDay);

                // State "1" enables the reminder; any other value disables it.
                simpleWaterClock.setIsChecked(states.equals("1"));
                simpleWaterClock.setLable(BitUtils.getRepeatDaysLabel(BTNotificationApplication.getInstance(),repeatDay));

                DaoRepositories.getInstance().getWaterClockRepo().insertOrReplace(simpleWaterClock);

                EventBus.getDefault().post(new EventMessage<>(11042));
            }
        }

        // Called even during a batch, once per frame.
        BleManager.getInstance().onWaterClockDataReceived();

    }

    /**
     * Entries are "step target|height|weight|sex". Each entry overwrites all four preferences, so
     * with several entries the last one wins. Sex "1" stores true and anything else false. Parsing
     * happens inside each setter call, so a bad weight or height leaves the target and sex of that
     * entry already written.
     */
    private void handleUserInfoCommand(String[] commandDatas){

        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")) {
                String[] userData = commandDatas[i].split("\\|");
                String stepTarget = userData[0];
                String height = userData[1];
                String weight = userData[2];
                String sex = userData[3];
                Log.d(TAG,"receiveUserInfoCmd===stepTarget="+stepTarget+"=height="+height+"=weight="+weight+"=sex="+sex);

                SharedPrefs.setTargetStep(BTNotificationApplication.getInstance(), Integer.parseInt(stepTarget));
                SharedPrefs.setUserSex(BTNotificationApplication.getInstance(), sex.equals("1"));
                SharedPrefs.setUserWeight(BTNotificationApplication.getInstance(), Integer.parseInt(weight));
                SharedPrefs.setUserHeight(BTNotificationApplication.getInstance(), Integer.parseInt(height));

                EventBus.getDefault().post(new EventMessage<>(11040));
            }
        }

        BleManager.getInstance().onUserInfoReceived();

    }

    /**
     * 保存体温信息到数据库
     */
    private void handleTemperatureCommand(String[] commandDatas) {
        // Entries are "date time|temperature". The temperature is stored as the received text,
        // without parsing or scaling.
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                    String[] temperatureDatas = commandDatas[i].split("\\|");

                    String currentTime;

                    String temperature;

                    currentTime = temperatureDatas[0];

                    temperature = temperatureDatas[1];

                    Log.d(TAG,"receiveUserInfoCmd===time="+currentTime+"=temperature="+temperature);

                    String[] tmpTimes = currentTime.split(" ");
                    String[] tmphms = tmpTimes[0].split("-");
                    String year = tmphms[0];
                    String month = tmphms[1];
                    String day = tmphms[2];
                    tmphms = tmpTimes[1].split(":");
                    String hour = tmphms[0];
                    String minute = tmphms[1];

                    Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);


                   TemperatureBean  temperatureBean = new TemperatureBean();

                    temperatureBean.setTime(currentTime);

                    temperatureBean.setYear(Integer.parseInt(year));
                    temperatureBean.setMonth(Integer.parseInt(month));
                    temperatureBean.setDay(Integer.parseInt(day));
                    temperatureBean.setHour(Integer.parseInt(hour));
                    temperatureBean.setMinute(Integer.parseInt(minute));

                    temperatureBean.setTemperature(temperature);

                    Log.d(TAG,"=TemperatureBean=="+temperatureBean.toString());

                    DaoRepositories.getInstance().getTemperatureRepo().insertOrReplace(temperatureBean);

                EventBus.getDefault().post(new EventMessage<>(11044));

            }
        }
        // Called even inside a batch, once per frame.
        BleManager.getInstance().onTemperatureDataReceived();
    }

    /**
     * 保存血压信息到数据库
     */
    private void handleBloodPressCommand(String[] commandDatas) {
        // Entries are "date time|diastolic|systolic", with diastolic first; both are parsed as
        // ints.
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                    String[] bloodDatas = commandDatas[i].split("\\|");

                    String currentTime;

                    String diastolic;
                    String systolic;

                    currentTime = bloodDatas[0];

                    diastolic = bloodDatas[1];
                    systolic = bloodDatas[2];

                    Log.d(TAG,"receiveBloodPressCmd===time="+currentTime+"=diastolic="+diastolic+"=systolic="+systolic);

                    String[] tmpTimes = currentTime.split(" ");
                    String[] tmphms = tmpTimes[0].split("-");
                    String year = tmphms[0];
                    String month = tmphms[1];
                    String day = tmphms[2];
                    tmphms = tmpTimes[1].split(":");
                    String hour = tmphms[0];
                    String minute = tmphms[1];

                    Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);


                    BloodPressBean bloodPressBean = new BloodPressBean();

                    bloodPressBean.setTime(currentTime);

                    bloodPressBean.setYear(Integer.parseInt(year));
                    bloodPressBean.setMonth(Integer.parseInt(month));
                    bloodPressBean.setDay(Integer.parseInt(day));
                    bloodPressBean.setHour(Integer.parseInt(hour));
                    bloodPressBean.setMinute(Integer.parseInt(minute));

                    bloodPressBean.setDiastolic(Integer.parseInt(diastolic));
                    bloodPressBean.setSystolic(Integer.parseInt(systolic));

                    DaoRepositories.getInstance().getBloodPressRepo().insertOrReplace(bloodPressBean);

                EventBus.getDefault().post(new EventMessage<>(11045));

            }
        }
        // Called even inside a batch, once per frame.
        BleManager.getInstance().onBloodPressDataReceived();
    }

    /**
     * 保存免疫信息到数据库
     */
    private void handleImmunityCommand(String[] commandDatas) {
        // Entries are "date time|value", with the value parsed as an int.
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                    String[] immunityDatas = commandDatas[i].split("\\|");

                    String currentTime;

                    String immunity;

                    currentTime = immunityDatas[0];

                    immunity = immunityDatas[1];

                    Log.d(TAG,"receiveUserInfoCmd===time="+currentTime+"=immunity="+immunity);

                    String[] tmpTimes = currentTime.split(" ");
                    String[] tmphms = tmpTimes[0].split("-");
                    String year = tmphms[0];
                    String month = tmphms[1];
                    String day = tmphms[2];
                    tmphms = tmpTimes[1].split(":");
                    String hour = tmphms[0];
                    String minute = tmphms[1];

                    Log.d(TAG, "==doGetCommond==year=" + year + "==month==" + month + "==day==" + day + "==hour==" + hour + "==minute==" + minute);


                    ImmunityBean immunityBean = new ImmunityBean();

                    immunityBean.setTime(currentTime);

                    immunityBean.setYear(Integer.parseInt(year));
                    immunityBean.setMonth(Integer.parseInt(month));
                    immunityBean.setDay(Integer.parseInt(day));
                    immunityBean.setHour(Integer.parseInt(hour));
                    immunityBean.setMinute(Integer.parseInt(minute));

                    immunityBean.setImmunity(Integer.parseInt(immunity));

                    DaoRepositories.getInstance().getImmunityRepo().insertOrReplace(immunityBean);
                EventBus.getDefault().post(new EventMessage<>(11046));

            }
        }

        // Called even inside a batch, once per frame.
        BleManager.getInstance().onImmunityDataReceived();
    }


    private void handleSwitchCommand(String[] commandDatas){
        // A first payload field of "1" posts 11110; any other value, empty included, posts 11111.
        if(commandDatas[0].equals("1")){
            EventBus.getDefault().post(new EventMessage(11110));
        }else{
            EventBus.getDefault().post(new EventMessage(11111));
        }
    }

    /**
     * 保存久坐提醒信息
     */
    private void handleSedentaryCommand(String[] commandDatas) {
        // Entries are "status|interval|start h:m|end h:m|repeat". With several entries, the
        // settings of the last one remain.
        for(int i=0;i<commandDatas.length;i++){
            if(commandDatas[i].contains("|")){
                    String[] sedentaryDatas = commandDatas[i].split("\\|");

                    String status;//开关状态
                    String intervalTime;
                    String startTime;
                    String endTime;
                    String repeatDays;

                    status = sedentaryDatas[0];
                    intervalTime = sedentaryDatas[1];
                    startTime = sedentaryDatas[2];
                    endTime = sedentaryDatas[3];
                    repeatDays = sedentaryDatas[4];

                    // This log line already parses intervalTime and repeatDays, so a non-numeric
                    // value throws here before any preference is written.
                    Log.d(TAG,"receiveSedentaryCmd===status="+status+"=intervalTime="+intervalTime+"=="+Integer.parseInt(intervalTime)+"=startTime="+startTime+"=endTime="+endTime+"=repeat="+repeatDays+"=="+String.format("%07d",Integer.parseInt(Integer.toBinaryString(Integer.parseInt(repeatDays)))));

                    // The start and end hours and minutes each go through BitUtils.padTwoDigits
                    // before being joined with ':'.
                    String[] timeSlots = startTime.split(":");
                    String hh = BitUtils.padTwoDigits(Integer.parseInt(timeSlots[0]));
                    String mm = BitUtils.padTwoDigits(Integer.parseInt(timeSlots[1]));
                    SharedPrefs.setLongSitStartTime(BTNotificationApplication.getInstance(), hh+":"+mm);

                    timeSlots = endTime.split(":");
                    hh = BitUtils.padTwoDigits(Integer.parseInt(timeSlots[0]));
                    mm = BitUtils.padTwoDigits(Integer.parseInt(timeSlots[1]));
                    SharedPrefs.setLongSitEndTime(BTNotificationApplication.getInstance(), hh+":"+mm);
                    // Status "1" turns the reminder on; any other value turns it off.
                    SharedPrefs.setLongSitOpen(BTNotificationApplication.getInstance(), status.equals("1"));
                    SharedPrefs.setLongSitInterval(BTNotificationApplication.getInstance(), Integer.parseInt(intervalTime));

                    // The repeat value is a decimal bit mask turned into at least seven
                    // characters. For example, "3" becomes binary "11", is read back as the number
                    // 11 and is zero-padded to "0000011". Values of 1024 or more give binary
                    // strings too long for an int and throw NumberFormatException, while values
                    // from 128 up give more than seven characters.
                    String sRepeatDay = String.format("%07d",Integer.parseInt(Integer.toBinaryString(Integer.parseInt(repeatDays))));
                    StringBuffer sb = new StringBuffer(sRepeatDay);

                sb = new StringBuffer(sb.toString());
                // Reversed before storage, so "0000011" is stored as "1100000", with the lowest
                // bit first.
                SharedPrefs.setLongSitRepeat(BTNotificationApplication.getInstance(), sb.reverse().toString());


                    EventBus.getDefault().post(new EventMessage<>(11043));

            }
        }

        // Called even during a batch.
        BleManager.getInstance().onSedentaryDataReceived();
    }

    private void handleCommandResult(String[] commandDatas){
        // A first payload field of "1" posts 11060; anything else posts 11061.
        if(commandDatas[0].equals("1")){
            EventBus.getDefault().post(new EventMessage(11060));
        }else{
            EventBus.getDefault().post(new EventMessage(11061));
        }
    }

    private void handleSyncCommand(String[] commandDatas){
        // The payload is ignored, so every kind "1" or "5" frame posts the same event.
        EventBus.getDefault().post(new EventMessage(11048));
    }

    /**
     * Receives the full split frame, so entries start at index 2, after "PS" and "GET". The
     * "goal|height|weight" entries are only logged, not stored, and each one posts event 11006,
     * the same event the step handlers post.
     */
    private void handlePsGetCommand(String[] datas){
        for(int i = 2;i < datas.length; i++){
            if(datas[i].contains("|")){
                String[] values = datas[i].split("\\|");
                String goal = values[0];
                String height = values[1];
                String weight = values[2];

                Log.d(TAG,"==doPsGetCommond=gogal=="+goal+"==height=="+height+"==weight=="+weight);

                EventBus.getDefault().post(new EventMessage<>(11006));
            }
        }
    }

}
