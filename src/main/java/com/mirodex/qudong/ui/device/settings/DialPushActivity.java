/*
 * Lists watch faces offered by a server and passes download progress events on to FilePushManager.
 * On create, loadDialsFromServer posts the model name saved in preferences together with fixed
 * platform fields. It expands the returned id list into one row per dial, each with a .png
 * thumbnail and a .dat file address, and switches between the list and an empty view.
 * loadOnlineDials fills the same items list from the fetchOnlineClockDial call with "all". Event
 * code 11054 carries a DownloadBean; its byte counts are passed on as progress, ending in
 * onDownloadSuccess once every byte has been read.
 */
package com.mirodex.qudong.ui.device.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.qudong.adapter.SlideDeleteAdapter;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.http.WeatherFotaApi;
import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.OnlineClockBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.utils.bluetooth.FilePushManager;
import com.mirodex.qudong.widget.SlideRecyclerView;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.mirodex.qudong.widget.rv.HeaderFooterAdapter;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import event.EventMessage;
import logging.LogUtils;

/**
 * 表盘推送
 */
public class DialPushActivity extends BaseSimpleActivity {

    ZTitleBarView titleBar;

    TextView emptyView;
    private SlideRecyclerView recyclerView;
    private SlideDeleteAdapter adapter;
    private List<SlideRvtemBean> items;
    /**
     * Holds the subscription of the server request so onDestroy can cancel it.
     */
    private Disposable clockDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_dial_push;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onEventBusMessage(EventMessage msg) {
        if (msg != null) {
            if (msg.getCode() == 11054) {
                // The data for this code is cast to DownloadBean without a type check.
                final DownloadBean downloadBean = (DownloadBean) msg.getData();
                long total = downloadBean.getTotal();
                long readed = downloadBean.getBytesReaded();
                FilePushManager.getInstance(context).updateProgress(readed, total);
                // Success is signalled only when bytes read equal the total exactly, for example
                // 2048 of 2048.
                if (readed == total) {
                    FilePushManager.getInstance(context).onDownloadSuccess();
                }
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
        if (clockDisposable != null) {
            // Disposing stops a late response from touching the views after the screen is gone.
            clockDisposable.dispose();
        }
        super.onDestroy();
    }

    private void initViews() {
        titleBar = findViewById(R.id.titlebar_dial_push);
        emptyView = findViewById(R.id.tv_no_data);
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

        recyclerView = findViewById(R.id.slide_recycler_dial_push);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        // 分割线
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.rv_divider_inset));
        recyclerView.addItemDecoration(divider);

        // 初始化数据
        items = new ArrayList<>();
        // 创建适配器
        adapter = new SlideDeleteAdapter(this, items, 1);
        recyclerView.setAdapter(adapter);

        adapter.setOnDeleteClickListener(new SlideDeleteAdapter.OnSlideDeleteClickListener() {
            @Override
            public void onDeleteClick(View view, int position) {
                // Deleting only removes the row from the in-memory list; nothing is stored or
                // sent.
                items.remove(position);
                adapter.notifyDataSetChanged();
                recyclerView.closeOpenedItem();
            }
        });
        adapter.setOnItemClickListener(new HeaderFooterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter recyclerAdapter, View view, int position) {
            }
        });
        adapter.setOnRightIconClickListener(new SlideDeleteAdapter.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View view, int position) {
                // Tapping the right icon only logs the row's file address.
                LogUtils.i("qsltest", "=onRightDrawableClick=position==="+items.get(position).getClockZipUrl());
            }
        });
        loadDialsFromServer();
    }

    private void loadOnlineDials() {
        WeatherFotaApi api = WeatherApiClient.createWwfitApiRetrofit().create(WeatherFotaApi.class);
        // Results are observed on the main thread, so onNext can change items and the adapter
        // directly.
        api.fetchOnlineClockDial("all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OnlineClockBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(OnlineClockBean onlineClockBean) {
                        if (onlineClockBean != null) {
                            LogUtils.i("qslhttp", "==onlineClockBean==" + onlineClockBean);
                            // Replaces the current rows instead of appending to them.
                            items.clear();
                            for (int i = 0; i < onlineClockBean.getData().size(); i++) {
                                String thumb = onlineClockBean.getData().get(i).getThumb();
                                String filepath = onlineClockBean.getData().get(i).getFilepath();
                                String uuid = onlineClockBean.getData().get(i).getUuid();
                                SlideRvtemBean bean = new SlideRvtemBean();
                                // Each server entry becomes one row. The thumbnail is the image
                                // address, the name is the title and the uuid is kept on the row.
                                // The file path is stored both as the file path and as the zip
                                // address.
                                bean.setLeftDrawableUrl("" + thumb);
                                bean.setRightDrawable(context.getResources().getDrawable(R.drawable.ic_vector_device_list_dial_push));
                                bean.setLeftTitle(onlineClockBean.getData().get(i).getName());
                                bean.setClockUUID(uuid);
                                bean.setClockFilepath(filepath);
                                bean.setClockZipUrl("" + filepath);
                                items.add(bean);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("qslhttp", "==onError=" + e.getMessage());
                        Toast.makeText(context, context.getString(R.string.me_about_version_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void loadDialsFromServer() {
        // The model name saved under USER/MACNAME in preferences goes into the request; the other
        // fields are fixed.
        String modelName = PrefUtils.getString(this, "USER", "MACNAME");
        // A LinkedHashMap keeps the JSON keys in insertion order.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("platform", "MT2502D");
        params.put("android" , "MT2502D");
        params.put("vendor" , "ZXHD");
        params.put("model" , modelName);
        params.put("region", "CN");
        params.put("version" , "clock");
        // Complex map key serialization changes output only for non-string keys; all keys here are
        // strings, so the map becomes a plain JSON object.
        Gson gson = new GsonBuilder().enableComplexMapKeySerialization().create();
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"),
                gson.toJson(params));
        WeatherFotaApi api = WeatherApiClient.createWwfitApiRetrofit().create(WeatherFotaApi.class);
        api.getClockInfo(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ZClockBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        clockDisposable = d;
                    }

                    @Override
                    public void onNext(ZClockBean onlineClockBean) {
                        // A missing response or a missing data part shows the empty view instead
                        // of the list.
                        if (onlineClockBean == null || onlineClockBean.getData() == null) {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            try {
                                // Keys are the ids as written and values are the ids padded to six
                                // digits. A repeated id overwrites its entry, so each dial appears
                                // once.
                                Map<String, String> clockIds = new HashMap<>();
                                String clockid = onlineClockBean.getData().getClockid();
                                String path = onlineClockBean.getData().getPath();
                                // clockid is a comma-separated list of single ids and inclusive
                                // ranges. For example, "3,10-12" yields 3, 10, 11 and 12, padded
                                // to 000003, 000010, 000011 and 000012.
                                String[] parts = clockid.split(",");
                                for (int i = 0; i < parts.length; i++) {
                                    String item = parts[i];
                                    if (item.contains("-")) {
                                        String[] rangeStr = item.split("-");
                                        int beginId = Integer.parseInt(rangeStr[0]);
                                        int endId = Integer.parseInt(rangeStr[1]);
                                        // A range whose end is below its start adds nothing.
                                        for (int j = beginId; j <= endId; j++) {
                                            clockIds.put(j + "", String.format("%06d", j));
                                        }
                                    } else {
                                        clockIds.put(item, String.format("%06d", Integer.parseInt(item)));
                                    }
                                }
                                // HashMap iteration order is unspecified, so the rows are not
                                // sorted by id.
                                Set<String> keySet = clockIds.keySet();
                                for (String key : keySet) {
                                    String id = clockIds.get(key);
                                    // Each id forms a base address under the returned path. The
                                    // thumbnail adds .png and the file adds .dat.
                                    String url = "https://www.baidu.com/" + path + "/" + id;
                                    LogUtils.i("qsldial", "=clockId==" + id + "==url==" + url);
                                    SlideRvtemBean bean = new SlideRvtemBean();
                                    bean.setLeftDrawableUrl(url + ".png");
                                    bean.setRightDrawable(context.getResources().getDrawable(R.drawable.ic_vector_device_list_dial_push));
                                    bean.setLeftTitle("");
                                    bean.setClockFilepath(url + ".dat");
                                    bean.setClockZipUrl(url + ".dat");
                                    // Rows are appended to any already in the list.
                                    items.add(bean);
                                }
                                adapter.notifyDataSetChanged();
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are logged and a toast is shown. The list and the empty view keep
                        // their current visibility.
                        LogUtils.i("qslhttp", "==onError=" + e.getMessage());
                        Toast.makeText(context, context.getString(R.string.me_about_version_error), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
