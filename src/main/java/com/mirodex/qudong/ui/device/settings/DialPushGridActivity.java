/*
 * Shows a three-column grid of watch faces and pushes the chosen one to the connected band.
 * Depending on isLocalDial, the list is built either from asset files under
 * clock/dial/<width>x<height> or from an id list fetched through WeatherApiClient. Both paths fill
 * dialList with SlideRvtemBean items and notify the shared adapter. A send click resolves a .dat
 * file path, copying it out of assets first for local faces, and hands it to FilePushManager.
 * Event bus messages then feed download progress back to FilePushManager and move the last-sent
 * mark between items.
 */
package com.mirodex.qudong.ui.device.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callback.ClockCallback;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.BitUtils;
import com.mirodex.common.utils.BitmapUtils;
import com.mirodex.common.utils.FileUtils;
import com.mirodex.common.utils.NetworkUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.common.widget.loading.AVLoadingIndicatorView;
import com.mirodex.qudong.adapter.DialPushAdapter;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.http.bean.DownloadBean;
import com.mirodex.qudong.http.bean.ZClockBean;
import com.mirodex.qudong.utils.bluetooth.BleManager;
import com.mirodex.qudong.utils.bluetooth.FilePushManager;
import com.mirodex.qudong.widget.ZTitleBarView;
import com.renbevex.android.FileCopier;

import event.EventMessage;
import io.reactivex.disposables.CompositeDisposable;
import logging.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 表盘推送界面
 * 根据 isLocalDial 加载本地（assets）表盘列表或从服务器加载在线表盘列表。
 */

public class DialPushGridActivity extends BaseSimpleActivity {

  TextView noDataView;
  FrameLayout wallpaperPushLayout;
  FrameLayout loadingLayout;

  AVLoadingIndicatorView loadingIndicator;

  private RecyclerView recyclerView;
  private List<SlideRvtemBean> dialList;
  private DialPushAdapter adapter;
  ZTitleBarView titleBar;

  /**
   * Stops the download from being reported as finished more than once. It is set when a progress
   * event reaches its total and cleared by any other progress event.
   */
  boolean downloadFinished=false;


  /**
   * Holds the clock-info request's subscription so it can be disposed when the result arrives, on
   * failure, or in onDestroy.
   */
  private CompositeDisposable disposables = new CompositeDisposable();

  /**
   * Read once in initViews to pick the list source; nothing in this class reassigns it, so the
   * assets list is the one loaded.
   */
  boolean isLocalDial = true; // 是否显示本地图片

  /**
   * Face resolution as strings, filled by loadLocalDials and reused to build both the asset folder
   * and the on-device copy path; they stay empty on the online path.
   */
  private String dialWidth="";
  private String dialHeight="";

  @Override
  public int getLayoutId() {
    return R.layout.z_activity_device_dial_push;
  }

  private void initViews() {
    titleBar = findViewById(R.id.titlebar_dial_push);
    noDataView = findViewById(R.id.tv_no_data);
    wallpaperPushLayout = findViewById(R.id.fl_wallpaper_push);
    loadingLayout = findViewById(R.id.fl_loading);
    loadingIndicator = findViewById(R.id.avi);
    loadingIndicator.setIndicator("BallSpinFadeLoaderIndicator");

    titleBar.setOnTitleBarClickListener(
        new ZTitleBarView.OnTitleBarClickListener() {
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

    titleBar.setTitleBarTextClickListener(
        new ZTitleBarView.OnTitleBarTextClickListener() {
          @Override
          public void onRightTextClick() {
            if (context != null) {
              Intent startIntent = new Intent(context, DialPushCustomActivity.class);
              context.startActivity(startIntent);
            }
          }
        });

    // The custom-dial entry is offered only if the band is connected when the screen is built;
    // later connection changes do not update it.
    if (BleManager.getInstance().isConnected()) {
      titleBar.setRightTextVisibility(true);
    } else {
      titleBar.setRightTextVisibility(false);
    }
    titleBar.setLeftTitleText(context.getString(R.string.device_list_dial_push));

    recyclerView = findViewById(R.id.slide_recycler_dial_push);

    // Three faces per row. dialList is the same list instance the adapter renders, so later loads
    // add to it and only need notifyDataSetChanged.
    GridLayoutManager grideLayoutManager = new GridLayoutManager(this, 3);
    recyclerView.setLayoutManager(grideLayoutManager);
    dialList = new ArrayList<>();
    adapter = new DialPushAdapter(this, dialList);
    recyclerView.setAdapter(adapter);

    adapter.setOnSendClickListener(
        new DialPushAdapter.OnSendClickListener() {
          @Override
          public void onSendClick(View v, int position) {
            LogUtils.log("qsltest", "=onRightDrawableClick=position===" + dialList.get(position).getClockZipUrl());
            // The pushed file is named after the item's UUID with a .dat suffix, for example
            // 000012.dat for the online id 12.
            String fileName = dialList.get(position).getClockUUID() + ".dat";
            String fullPath = FileUtils.getClockFilePath(context,fileName);

            // 本地表盘使用应用私有目录下的表盘文件路径
            if (isLocalDial) {
              // Example: a 240x280 face with UUID abc becomes
              // /data/data/<package>/clock/dial/240x280/abc.dat. The copy runs before startPush
              // because the push reads from this path; a failed copy is only printed and the push
              // still starts.
              fullPath = "/data/data/" +getPackageName() + "/clock/dial/" + dialWidth + "x" + dialHeight + File.separator + fileName;
              copyLocalDial(fileName, fullPath);
            }
            LogUtils.log("qsltest", "=onRightDrawableClick=fullPath===" + fullPath);

            FilePushManager.getInstance(activity).startPush(dialList.get(position).getClockZipUrl(), fileName, fullPath, 0);
          }
        });

    if (isLocalDial) {
      loadLocalDials();
    } else {
      loadOnlineDials();
    }
  }

  // 加载本地表盘图片列表
  private void loadLocalDials() {
    // The device size keys are used when a device width is stored; otherwise the wallpaper keys
    // are used, and either pair falls back to 240 by 280 when a key is missing.
    String dialBgWidth = SharedPrefs.getString(context, "device_wight", "");
    if (dialBgWidth.equals("")) {
      dialHeight = SharedPrefs.getString(context,"wallpaperlocal_hight", "280");
      dialWidth = SharedPrefs.getString(context,"wallpaperlocal_wight", "240");
    } else {
      dialHeight = SharedPrefs.getString(context,"device_hight", "280");
      dialWidth = SharedPrefs.getString(context,"device_wight", "240");
    }

    // assets 下的表盘目录，按分辨率命名，如 clock/dial/240x280
    String localCilocClockRootPath = "clock/dial/" + dialWidth + "x" + dialHeight;
    // One list item is built per name returned from that assets folder, with each name split into
    // UUID and suffix.
    List<String> clockList = BitmapUtils.getAssetFileNames(context, localCilocClockRootPath);
    String saveSendId = SharedPrefs.getString(context, "clock_send_id", "0");
    for (int i = 0; i < clockList.size(); i++) {
      String clockUUID = BitUtils.getFileNameWithoutSuffix(clockList.get(i));
      String suffix = BitUtils.getFileSuffix(clockList.get(i));

      // imgUrl carries no suffix; the preview URL appends the file's own suffix, while the file
      // path and download URL append .dat.
      String imgUrl = File.separator+ localCilocClockRootPath +File.separator+ clockUUID;

      LogUtils.log("qsltest", "==file:///android_asset" +  imgUrl);
      LogUtils.log("qsltest", "=suffix=" + suffix);

      SlideRvtemBean bean = new SlideRvtemBean();
      bean.setLeftDrawableUrl("file:///android_asset" +  imgUrl+suffix);
      bean.setClockUUID(clockUUID);
      bean.setLeftTitle("");
      bean.setClockFilepath("file:///android_asset" +  imgUrl+".dat");
      bean.setClockZipUrl("file:///android_asset" +  imgUrl+".dat");
      // Marks the face whose UUID equals the stored last-sent id; "0" is used when nothing was
      // stored.
      if (clockUUID.equals(saveSendId)) {
        bean.setClockSend(true);
      } else {
        bean.setClockSend(false);
      }
      dialList.add(bean);
    }
    LogUtils.log("qsltest", "===" + clockList.toString());
    adapter.notifyDataSetChanged();


    // The local path is synchronous, so the grid is shown and the spinner hidden as soon as the
    // list is filled.
    noDataView.setVisibility(View.GONE);
    wallpaperPushLayout.setVisibility(View.VISIBLE);
    loadingLayout.setVisibility(View.GONE);
    loadingIndicator.hide();
  }

  /**
   * A local dial's data file ships in assets beside its preview; it is copied to the folder the
   * push reads from when that folder does not hold it yet.
   */
  private void copyLocalDial(String fileName, String fullPath) {
    // An existing copy is reused as is, so an asset changed under the same name is not copied
    // again.
    File target = new File(fullPath);
    if (target.exists()) {
      return;
    }
    // The resolution folder is created first because FileOutputStream fails when its parent
    // directory is missing.
    target.getParentFile().mkdirs();
    try (InputStream in = getAssets().open("clock/dial/" + dialWidth + "x" + dialHeight + "/" + fileName);
         OutputStream out = new FileOutputStream(target)) {
      FileCopier.copyStream(in, out);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  // 加载网络表盘图片列表
  @SuppressLint("MissingPermission")
  private void loadOnlineDials() {
    // Without a network the request is never made, and the error text replaces the grid.
    boolean isConnected =  NetworkUtils.isNetworkAvailable(context);// 检查网络
    if (!isConnected) {
      noDataView.setVisibility(View.VISIBLE);
      noDataView.setText(context.getText(R.string.device_dial_push_network_error));
      wallpaperPushLayout.setVisibility(View.GONE);
      loadingLayout.setVisibility(View.GONE);
      loadingIndicator.hide();
      return;
    }



    // The spinner stays until the callback swaps it for either the grid or the no-data text.
    noDataView.setVisibility(View.GONE);
    wallpaperPushLayout.setVisibility(View.GONE);
    loadingLayout.setVisibility(View.VISIBLE);
    loadingIndicator.show();

    WeatherApiClient.getClockInfo(context, disposables, new ClockCallback() {
      @Override
      public void onSuccess(ZClockBean clockBean) {
        LogUtils.log("qsldial", "==onGetClockSuccess==" + clockBean.toString());
        // The request is done once a result arrives, so its subscription is released before the
        // data is processed.
        WeatherApiClient.disposeQuietly(disposables);
        if (clockBean.getData() != null) {
          try {
            Map<String, String> clockMap = new HashMap<String, String>();
            // Example: a clockid of "3-5,12" gives keys 3, 4, 5 and 12 with values 000003, 000004,
            // 000005 and 000012. Ids listed twice collapse into one map entry. A non-numeric part
            // throws NumberFormatException, which the catch below turns into the no-data text.
            String clockIdStr = clockBean.getData().getClockid();
            String path = clockBean.getData().getPath();
            // 表盘编号以逗号分隔，支持 "起始-结束" 的区间写法
            String[] clockids = clockIdStr.split(",");
            for (int i = 0; i < clockids.length; i++) {
              if (clockids[i].contains("-")) {
                String[] num = clockids[i].split("-");
                int start = Integer.parseInt(num[0]);
                int end = Integer.parseInt(num[1]);
                for (int c = start; c <= end; c++) {
                  clockMap.put("" + c, String.format("%06d", c));
                }
              } else {
                clockMap.put(clockids[i], String.format("%06d", Integer.parseInt(clockids[i])));
              }
            }
            String saveSendId = SharedPrefs.getString(context, "clock_send_id", "0");
            LogUtils.log("qsldial", "==sendId==" + saveSendId);
            // HashMap order is undefined, so entries are copied out and sorted by their
            // zero-padded value. For ids up to six digits, padding makes string order match
            // numeric order: 000005 sorts before 000012, whereas "12" would sort before "5".
            List<Map.Entry<String, String>> infoIds = new ArrayList<Map.Entry<String, String>>(clockMap.entrySet());

            // 按表盘编号排序
            Collections.sort(
                    infoIds,
                    (Map.Entry<String, String> mapping1, Map.Entry<String, String> mapping2) -> mapping1.getValue().compareTo(mapping2.getValue()));

            for (Map.Entry<String, String> entry : infoIds) {
              // 输出id, 【+前缀】(表盘编号)
              System.out.println(entry.getKey() + ":" + entry.getValue());
              // 加载在线表盘图片
              String clockId = entry.getValue();
              // The padded id serves as both the item UUID and the file name under the
              // server-given path, with .png for the preview and .dat for the pushed data.
              String onlineUrl = "https://www.baidu.com/" + path + "/" + clockId;
              LogUtils.log("qsldial", "=clockId==" + clockId + "==url==" + onlineUrl);

              SlideRvtemBean bean = new SlideRvtemBean();
              bean.setLeftDrawableUrl(onlineUrl+".png");
              bean.setClockUUID(clockId);
              bean.setLeftTitle("");
              bean.setClockZipUrl(onlineUrl+".dat");
              bean.setClockFilepath(onlineUrl+".dat");
              if (clockId.equals(saveSendId)) {
                bean.setClockSend(true);
              } else {
                bean.setClockSend(false);
              }
              dialList.add(bean);
            }

            adapter.notifyDataSetChanged();
            noDataView.setVisibility(View.GONE);
            wallpaperPushLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
            loadingIndicator.hide();
          }catch (Exception e) {
            e.printStackTrace();
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setText(context.getString(R.string.home_details_no_data));
            wallpaperPushLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
            loadingIndicator.hide();
          }
        } else {
          noDataView.setVisibility(View.VISIBLE);
          noDataView.setText(context.getString(R.string.home_details_no_data));
          wallpaperPushLayout.setVisibility(View.GONE);
          loadingLayout.setVisibility(View.GONE);
          loadingIndicator.hide();
        }
      }

      @Override
      public void onFailure(String msg) {

        // Views are only touched once they have been bound; the subscription is released either
        // way.
        if (noDataView != null) {
          noDataView.setVisibility(View.VISIBLE);
          noDataView.setText(context.getString(R.string.home_details_no_data));
          wallpaperPushLayout.setVisibility(View.GONE);
          loadingLayout.setVisibility(View.GONE);
          loadingIndicator.hide();
        }

        WeatherApiClient.disposeQuietly(disposables);
      }
    });
  }

  @Override
  protected boolean useEventBus() {
    return true;
  }

  @Override
  protected void onEventBusMessage(EventMessage message) {
    if (message != null) {
      // Progress events carry a DownloadBean whose byte counts are forwarded to FilePushManager as
      // they arrive.
      if (message.getCode() == 11054) {
        DownloadBean bean = (DownloadBean) message.getData();
        long length = bean.getTotal();
        long position = bean.getBytesReaded();
        FilePushManager.getInstance(context).updateProgress(position, length);

        // Success is reported on a complete event only when the previous event did not already
        // report it; any other event clears the flag.
        if((length == position)&&(!downloadFinished)){
          FilePushManager.getInstance(context).onDownloadSuccess();
          downloadFinished = true;
        }else{
          downloadFinished = false;
        }


      }else if(message.getCode() == 11055){
        // Re-reads the last-sent id and moves the sent mark to the matching item, clearing it on
        // every other item.
        String saveSendId = SharedPrefs.getString(context, "clock_send_id", "0");
        for (int i = 0; i < dialList.size(); i++) {
          if (dialList.get(i).getClockUUID().equals(saveSendId)) {
            dialList.get(i).setClockSend(true);
          } else {
            dialList.get(i).setClockSend(false);
          }
        }
        adapter.notifyDataSetChanged();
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
    // Cancels a clock-info request that is still running so its callback does not run against a
    // finished screen.
    WeatherApiClient.disposeQuietly(disposables);
    super.onDestroy();
  }
}
