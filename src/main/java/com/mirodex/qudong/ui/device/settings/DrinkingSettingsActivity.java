/*
 * Shows drink-water reminders stored through a GenericDao and keeps the band in sync with them.
 * loadClockItems rebuilds the rows from storage, pads them with default 00:00 rows up to eight,
 * and then sends every stored reminder over BLE in one command. Tapping a row opens a time and
 * repeat-day picker, and toggling its switch rewrites the row. Both save to the DAO and call
 * loadClockItems again, so the list and the band refresh after each change. The command is sent
 * once more when the screen is destroyed.
 */
package com.mirodex.qudong.ui.device.settings;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.qudong.bean.greendao.WaterClockBean;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.utils.greendao.GenericDao;
import com.mirodex.qudong.widget.ZItemView;
import com.mirodex.qudong.widget.ZTitleBarView;

import event.EventMessage;
import logging.LogUtils;

import java.util.List;

/**
 * 喝水提醒
 */
public class DrinkingSettingsActivity extends BaseSimpleActivity {
  ZTitleBarView titleBar;
  LinearLayout itemContainer;
  private UserSettingsPicker dialogHelper;

  private boolean downloadFinished = false;

  private int selectedIndex = 0;

  /**
   * Values for newly created slots: midnight and an all-zero seven-character repeat string.
   */
  private String defaultTime = "00:00";
  private String defaultRepeatDays = "0000000";

  private GenericDao<WaterClockBean> waterClockDao;

  @Override
  public int getLayoutId() {
    return R.layout.z_activity_device_dringk;
  }

  private void initViews() {
    titleBar = findViewById(R.id.titlebar_drink);
    itemContainer = findViewById(R.id.ll_device_dringking);
    dialogHelper = new UserSettingsPicker(context);

    waterClockDao = DaoRepositories.getInstance().getWaterClockRepo();

    titleBar.setOnTitleBarClickListener(new ZTitleBarView.OnTitleBarClickListener() {
      @Override
      public void onRightClick() {

      }

      @Override
      public void onRightSwitchChanged(boolean isChecked) {

      }

      @Override
      public void onBackClick() {
        finish();
      }
    });

    loadClockItems();
  }

  private void loadClockItems(){
    // Views are cleared first because this runs again after every edit; without it the rows would
    // be appended a second time.
    itemContainer.removeAllViews();

    List<WaterClockBean> waterClockBeans = waterClockDao.loadAll();

    // Slots from the stored count up to 7 get default rows whose id equals their index; for
    // example, 5 stored rows add ids 5, 6 and 7. The defaults are saved, so the next load finds
    // them and adds none.
    int displayCount = 0;
    if (waterClockBeans != null && waterClockBeans.size() > 0) {
      for (int d = 0; d < waterClockBeans.size(); d++){
        // Each row's view tag is its stored id, which the click and switch handlers later use to
        // load that row.
        addItemView(waterClockBeans.get(d).getTitle(), waterClockBeans.get(d).getLable(),
            waterClockBeans.get(d).getIsChecked(), Integer.parseInt(""+waterClockBeans.get(d).getId()));
      }
      displayCount = waterClockBeans.size();
    }

    // 不足 8 条时补齐默认提醒项并保存
    for (int i = displayCount; i < 8; i++) {
      addItemView(defaultTime, "",false, i);

      WaterClockBean bean = new WaterClockBean();
      bean.setId(Long.parseLong(""+i));
      bean.setTitle(defaultTime);
      bean.setLable("");
      bean.setIsChecked(false);
      bean.setRepeatDays(defaultRepeatDays);
      waterClockDao.insertOrReplace(bean);
    }

    // 分隔线
    if (waterClockBeans != null && waterClockBeans.size() > 0){
      // The spacer depends on the rows read before padding, so on a first run with an empty table
      // it is left out.
      addDividerView();
    }

    // Every rebuild also resends the full reminder set to the band.
    sendClockCommand();
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  private void sendClockCommand(){
    // Builds one entry per row as ,<time>|<days>|<0 or 1>, so the command text starts with a
    // comma; with no rows nothing is sent.
    StringBuffer comm = new StringBuffer();
    List<WaterClockBean> waterClockBeans = waterClockDao.loadAll();

    LogUtils.log("Bledata","==waterClockBeans=="+waterClockBeans);

    if (waterClockBeans != null && waterClockBeans.size() > 0) {
      for (int i = 0; i < waterClockBeans.size(); i++) {
        // 开启状态：0 关，1 开
        String check = "0";
        if (waterClockBeans.get(i).getIsChecked()){
          check = "1";
        }else{
          check = "0";
        }

        String repeatDays = "0";
        if (waterClockBeans.get(i).getRepeatDays() != null) {
          // The stored day flags are reversed before conversion, so 1100000 becomes 0000011; a row
          // without flags sends 0.
          repeatDays = BitUtils.parseBinaryString(new StringBuilder(waterClockBeans.get(i).getRepeatDays()).reverse().toString());
        }

        comm.append(","+BitUtils.toCommandTime(waterClockBeans.get(i).getTitle()) +"|"
            + repeatDays
            +"|"+check);
      }
      String cmd = comm.toString();
      LogUtils.log("Bledata","==cmd==08,2" + cmd);
      BleManager.getInstance().sendCommand("08,2", cmd);
    }
  }

  private void addDividerView() {
    View dividerView = new View(context);
    FrameLayout.LayoutParams dividerLp = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    dividerLp.topMargin = 35;
    dividerLp.height = 150;
    dividerView.setLayoutParams(dividerLp);
    if(itemContainer != null){
      itemContainer.addView(dividerView);
    }
  }

  /**
   * Rows are 150 pixels tall on white and each is followed by a 1-pixel divider inset 40 from the
   * left, so the container holds two views per reminder.
   */
  private void addItemView(String lable, String repeat, boolean isChecked, int id) {
    LogUtils.log("qsltest", "+=addItemView=" + id);
    ZItemView itemView = new ZItemView(context);
    itemView.setTag(id);
    itemView.setLeftTitle(lable);
    itemView.setLeftLable(repeat);
    itemView.setRightSwitch(0);
    itemView.setRightSwitchChecked(isChecked);

    FrameLayout.LayoutParams dividerLp = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    dividerLp.height = 150;
    itemView.setBackgroundColor(Color.WHITE);
    itemView.setLayoutParams(dividerLp);
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        int position = (int) v.getTag();
        showRepeatDialog(position);
      }
    });

    //分隔线
    View dividerView = new View(context);
    FrameLayout.LayoutParams dividerLp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    dividerLp1.height = 1;
    dividerLp1.leftMargin = 40;
    dividerView.setBackgroundColor(0xFFE4E7F0);
    dividerView.setLayoutParams(dividerLp1);

    itemView.setOnCheckedChangeListener(new ZItemView.OnItemCheckedChangeListener() {
      @Override
      public void onItemCheckedChanged(ZItemView itemView, boolean isChecked) {
        String timeLabel = itemView.getLeftTitle();
        LogUtils.log("qsltest","==getTag="+(int)itemView.getTag());

        // A toggle keeps the stored repeat days and takes time and label from the row's view; if
        // the row is not stored, the all-zero days are used.
        String repeatDays ="0000000";

        WaterClockBean waterClockBean = waterClockDao.loadById(Long.parseLong(""+((int)itemView.getTag())));
        if (waterClockBean !=null) {
          repeatDays = waterClockBean.getRepeatDays();
        }

        WaterClockBean clockBean = new WaterClockBean();
        clockBean.setId(Long.parseLong(""+((int)itemView.getTag())));
        clockBean.setTitle(timeLabel);
        clockBean.setLable(itemView.getLeftLable());
        clockBean.setIsChecked(isChecked);
        clockBean.setRepeatDays(repeatDays);
        waterClockDao.insertOrReplace(clockBean);

        // Reloading rebuilds every row and resends the command, so a single toggle updates the
        // band right away.
        loadClockItems();
      }
    });

    // 添加Item
    itemContainer.addView(itemView);
    // 添加分隔线
    itemContainer.addView(dividerView);
  }

  /**
   * Parses the stored HH:mm title to preset the picker; an empty title opens at 00:00, and an id
   * with no stored row opens nothing.
   */
  void showRepeatDialog(int position){
    selectedIndex = position;

    LogUtils.log("qsltest","+=onShowDialog="+position);
    WaterClockBean clockBean = waterClockDao.loadById(Long.parseLong(""+position));
    LogUtils.log("qsltest","+=onShowDialog="+position+"=waterClockBean="+clockBean);
    if (clockBean == null) {
      return;
    }

    String leftTitle = clockBean.getTitle();
    int mHour=0;
    int mMinute=0;
    if (!TextUtils.isEmpty(leftTitle)) {
      String[] hm = leftTitle.split(":");
      mHour = Integer.parseInt(hm[0]);
      mMinute = Integer.parseInt(hm[1]);
    }

    dialogHelper.showMultiSelectDialog(mHour, mMinute, clockBean.getRepeatDays(),new UserSettingsPicker.MultiSelectCallback() {

      @Override
      public void onSelected(int hour, int minute, String[] daySelecteds) {
        LogUtils.log("qsltest","===" + hour+"==" +minute+ "=repeatDays==" +daySelecteds);

        // The selected day strings are joined in order into the flag string that is stored and
        // later reversed for the command.
        StringBuffer modelName = new StringBuffer();
        for (String s : daySelecteds) {
          modelName.append(s);
        }
        String repeatLabel = BitUtils.getRepeatDaysLabel(context, modelName.toString());

        WaterClockBean clockBean = waterClockDao.loadById(position);
        clockBean.setId(Long.parseLong(""+position));
        // Two-digit padding keeps the HH:mm form the title parser above expects; for example, 7
        // and 5 give 07:05.
        clockBean.setTitle(BitUtils.padTwoDigits(hour) + ":" + BitUtils.padTwoDigits(minute));
        clockBean.setLable(repeatLabel);
        clockBean.setRepeatDays(modelName.toString());
        waterClockDao.insertOrReplace(clockBean);

        loadClockItems();
      }
    });
  }

  @Override
  protected void onEventBusMessage(EventMessage message) {
    if (message != null) {
      // Re-running initViews rebinds the title bar listener and the DAO and reloads the rows,
      // which also resends the command.
      if (message.getCode() == 11042) {
        // 收到该消息后重新初始化界面
        initViews();
      }
    }

    super.onEventBusMessage(message);
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  protected void onDestroy() {
    // Sends the stored reminders once more as the screen closes.
    super.onDestroy();
    sendClockCommand();
  }
}
