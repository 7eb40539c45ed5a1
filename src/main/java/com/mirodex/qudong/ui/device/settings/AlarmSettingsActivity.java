/*
 * Shows the stored alarms as a swipe-to-delete list and lets the user add, edit, toggle and delete
 * them. It sends the whole list to the watch over BLE. Every change is written to the alarm
 * database first. reloadAlarms then rebuilds slideItems and rowAlarms from one ordered query, so a
 * row position points to the same alarm in both lists, and it sends the list with the "06,2,"
 * command. The editor dialog, the delete and switch listeners and event code 11041 all end in or
 * depend on that reload. syncAlarmsToDevice sends the list once more when the screen is destroyed.
 */
package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.qudong.adapter.SlideDeleteAdapter;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.bean.greendao.AlarmBean;
import com.mirodex.qudong.bean.greendao.gen.AlarmBeanDao;
import com.mirodex.qudong.utils.UserSettingsPicker;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.greendao.DaoRepositories;
import com.mirodex.qudong.utils.greendao.GenericDao;
import com.mirodex.qudong.widget.SlideRecyclerView;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.mirodex.qudong.widget.rv.HeaderFooterAdapter;

import event.EventMessage;
import logging.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 闹钟提醒
 */
public class AlarmSettingsActivity extends BaseSimpleActivity {

    ZTitleBarView titleBar;

    TextView emptyView;
    private SlideRecyclerView recyclerView;
    private SlideDeleteAdapter adapter;
    /**
     * Row models for the adapter. reloadAlarms rebuilds them in the same order as rowAlarms. The
     * list is cleared and refilled in place and is never reassigned after initViews.
     */
    private List<SlideRvtemBean> slideItems;
    /** The stored alarm each row shows, by position, so alarms that share a time stay apart. */
    private final List<AlarmBean> rowAlarms = new ArrayList<>();
    private UserSettingsPicker alarmPicker;
    /**
     * Access to the alarm table; every query in this class orders by title.
     */
    private GenericDao<AlarmBean> alarmRepository;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_settings_alarm;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventBusMessage(EventMessage msg) {
        if (msg != null) {
            // Event code 11041 reloads the list from the database, which also sends it to the
            // device again.
            if (msg.getCode() == 11041) {
                reloadAlarms();
            }
        }
        super.onEventBusMessage(msg);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Nothing is sent here when the table is empty; the delete listener covers that case by
        // sending "0".
        syncAlarmsToDevice();
        super.onDestroy();
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar_alarm);
        emptyView = findViewById(R.id.tv_alarm_no_alarm_tip);
        alarmPicker = new UserSettingsPicker(context);
        alarmRepository = DaoRepositories.getInstance().getAlarmRepo();
        // 设置标题点击监听
        titleBar.setOnTitleBarClickListener(new ZTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBackClick() { finish(); }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSwitchChanged(boolean isChecked) {

            }
        });
        titleBar.setTitleBarTextClickListener(new ZTitleBarView.OnTitleBarTextClickListener() {
            @Override
            public void onRightTextClick() {
                // Position -1 opens the editor for a new alarm, starting at 00:00 with no repeat
                // days.
                showAlarmEditor(-1);
            }
        });

        recyclerView = findViewById(R.id.slide_recycler_view_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider_inset));
        recyclerView.addItemDecoration(divider);

        // 初始化数据
        slideItems = new ArrayList<>();

        // 创建适配器
        adapter = new SlideDeleteAdapter(this, slideItems, 0);
        recyclerView.setAdapter(adapter);

        adapter.setOnDeleteClickListener(new SlideDeleteAdapter.OnSlideDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // removeAlarm reads the alarm at this position, so it has to run before the rows are
                // reloaded. A failed delete is only logged, and reloadAlarms then brings the alarm
                // back from the database.
                removeAlarm(position);
                slideItems.remove(position);
                adapter.notifyDataSetChanged();
                recyclerView.closeOpenedItem();
                reloadAlarms();
                // reloadAlarms sends only a non-empty list, so the watch is told here that none is left.
                if (slideItems.isEmpty()) {
                    BleManager.getInstance().sendCommand("06,2,", "0");
                }
            }
        });
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter recyclerAdapter, View view, int position) {
                showAlarmEditor(position);
            }
        });
        adapter.setOnSwitchCheckedListener(new SlideDeleteAdapter.OnSwitchCheckedListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position) {
                // The stored alarm the row shows gets the new switch state. The change reaches the
                // device on the next reload or when the screen closes.
                AlarmBean alarmBean = rowAlarms.get(position);
                alarmBean.setIsChecked(isChecked);
                alarmRepository.update(alarmBean);
            }
        });
        // The first load fills the list and sends it to the device as soon as the screen opens.
        reloadAlarms();
    }

    /**
     * Deletes the stored alarm the row shows. An out-of-range position or a database error is only
     * logged.
     */
    private void removeAlarm(int position) {
        try {
            LogUtils.d("qsltest", "==removeAlarm=" + position + "==" + slideItems.size());
            String title = slideItems.get(position).getLeftTitle();
            LogUtils.i("qsltest", "=removeAlarm==title=" + title);
            // The title read above is only logged. The delete uses the stored object for this row,
            // not the time text.
            alarmRepository.delete(rowAlarms.get(position));
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("qsltest", "==Exception=" + e);
        }
    }

    private void syncAlarmsToDevice() {
        StringBuffer buffer = new StringBuffer();
        // Uses the same ordered query as reloadAlarms, so the device receives the alarms in the
        // order they are shown.
        List<AlarmBean> alarmBeans = alarmRepository.getDao().queryBuilder().orderAsc(AlarmBeanDao.Properties.Title).list();
        if (alarmBeans != null && alarmBeans.size() > 0) {
            for (int i = 0; i < alarmBeans.size(); i++) {
                String isChecked = alarmBeans.get(i).getIsChecked() ? "1" : "0";
                buffer.append("," + alarmBeans.get(i).getTitle() +
                        "|" + (alarmBeans.get(i).getRepeatDays() == null ? "0" : alarmBeans.get(i).getRepeatDays()) +
                        "|" + (alarmBeans.get(i).getRing() == null ? "0" : alarmBeans.get(i).getRing()) +
                        "|" + (alarmBeans.get(i).getBellType() == null ? "0" : alarmBeans.get(i).getBellType()) +
                        "|" + isChecked);
            }
            // The payload is the count, followed by one ",title|repeatDays|ring|bellType|on" group
            // per alarm, with null fields sent as "0". For example, 07:30 (repeat 1111100, on) and
            // 22:00 (no fields set, off) give "2,07:30|1111100|0|0|1,22:00|0|0|0|0".
            String params = alarmBeans.size() + buffer.toString();
            LogUtils.i("bledata", "==cmd==06,2," + params);
            BleManager.getInstance().sendCommand("06,2,", params);
        }
    }

    private void showAlarmEditor(final int position) {
        int hour = 0;
        int minute = 0;
        // Defaults for a new alarm: 0:00, and seven zero characters for the repeat days.
        String repeatDays = "0000000";
        if (position >= 0) {
            String title = slideItems.get(position).getLeftTitle();
            if (!TextUtils.isEmpty(title)) {
                // An edited row's title must be H:M with integer parts. For example, "07:30" gives
                // hour 7 and minute 30. An empty title keeps 0:00.
                String[] parts = title.split(":");
                hour = Integer.parseInt(parts[0]);
                minute = Integer.parseInt(parts[1]);
            }
            // Repeat days come from the stored alarm, because the row shows only the label.
            repeatDays = rowAlarms.get(position).getRepeatDays();
        }
        alarmPicker.showMultiSelectDialog(hour, minute, repeatDays, new UserSettingsPicker.MultiSelectCallback() {
            @Override
            public void onSelected(int hour, int minute, String[] selectedItems) {
                // The selected items are joined with no separator into one repeat-days string.
                // That string is stored as it is and is also turned into the visible label.
                StringBuffer bells = new StringBuffer();
                for (String item : selectedItems) {
                    bells = bells.append(item);
                }
                String lable = BitUtils.getRepeatDaysLabel(context, bells.toString());
                // The position captured when the dialog opened decides between editing that row's
                // alarm and inserting a new one.
                if (position >= 0) {
                    // The alarm the row shows gets the new time.
                    AlarmBean alarmBean = rowAlarms.get(position);
                    alarmBean.setTitle(BitUtils.padTwoDigits(hour) + ":" + BitUtils.padTwoDigits(minute));
                    alarmBean.setLable(lable);
                    alarmBean.setRepeatDays(bells.toString());
                    alarmRepository.update(alarmBean);
                } else {
                    // A new alarm starts switched on. Ring and bell type stay unset and are sent
                    // as "0".
                    AlarmBean alarmBean = new AlarmBean();
                    alarmBean.setIsChecked(true);
                    alarmBean.setLable(lable);
                    alarmBean.setRepeatDays(bells.toString());
                    alarmBean.setTitle(BitUtils.padTwoDigits(hour) + ":" + BitUtils.padTwoDigits(minute));
                    alarmRepository.insertOrReplace(alarmBean);
                }
                // Reloading sorts the list by title again, so an edited alarm may move to another
                // row, and sends the list to the device again.
                reloadAlarms();
            }
        });
    }

    private void reloadAlarms() {
        slideItems.clear();
        StringBuffer buffer = new StringBuffer();
        // The query orders by the title string, ascending; for example, "07:30" comes before
        // "22:00". rowAlarms is refilled from the same result so its positions match slideItems.
        List<AlarmBean> alarmBeans = alarmRepository.getDao().queryBuilder().orderAsc(AlarmBeanDao.Properties.Title).list();
        rowAlarms.clear();
        rowAlarms.addAll(alarmBeans);
        // With 8 or more stored alarms the add text in the title bar is disabled. Below 8 it is
        // enabled again, for example after a delete.
        if (alarmBeans.size() >= 8) {
            titleBar.setRightTextEnable(false);
        } else {
            titleBar.setRightTextEnable(true);
        }
        for (int i = 0; i < alarmBeans.size(); i++) {
            SlideRvtemBean item = new SlideRvtemBean();
            item.setLeftTitle(alarmBeans.get(i).getTitle());
            item.setLeftSummary(alarmBeans.get(i).getLable());
            item.setSwitchOn(alarmBeans.get(i).getIsChecked());
            item.setShowSwitch(true);
            slideItems.add(item);
            String isChecked = alarmBeans.get(i).getIsChecked() ? "1" : "0";
            // Builds the same payload as syncAlarmsToDevice while the rows are being created.
            buffer.append("," + alarmBeans.get(i).getTitle() +
                    "|" + (alarmBeans.get(i).getRepeatDays() == null ? "0" : alarmBeans.get(i).getRepeatDays()) +
                    "|" + (alarmBeans.get(i).getRing() == null ? "0" : alarmBeans.get(i).getRing()) +
                    "|" + (alarmBeans.get(i).getBellType() == null ? "0" : alarmBeans.get(i).getBellType()) +
                    "|" + isChecked);
        }
        // Guards any call that arrives before initViews has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The device is only sent the list when it is non-empty; deleting the last alarm sends "0"
        // from the delete listener.
        if (alarmBeans.size() > 0) {
            emptyView.setVisibility(View.GONE);
            String params = alarmBeans.size() + buffer.toString();
            LogUtils.i("bledata", "==cmd==06,2," + params);
            BleManager.getInstance().sendCommand("06,2,", params);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
