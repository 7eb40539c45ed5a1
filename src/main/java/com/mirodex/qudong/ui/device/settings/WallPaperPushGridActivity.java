/*
 * Lists wallpaper images from a local folder in a three-column grid and pushes a tapped one
 * through FilePushManager. Images are added from the camera or a gallery grid; a new image is kept
 * only if its decoded size equals wallpaperWight by wallpaperHight, and the folder is then
 * rescanned. The folder, the target size and the id of the last sent wallpaper come from
 * SharedPrefs. allWallpapers is the adapter's list, rebuilt from systemWallpapers and
 * localWallpapers by refreshWallpaperList. Event 11055 moves the "sent" mark to the item whose
 * UUID matches the stored send id.
 */
package com.mirodex.qudong.ui.device.settings;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageCropActivity;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.wwfit.wwfit.R;
import com.mirodex.common.base.BaseSimpleActivity;
import com.mirodex.common.utils.FileUtils;
import com.mirodex.common.utils.PermissionUtils;
import com.mirodex.common.utils.PrefUtils;
import com.mirodex.common.utils.ScreenUtils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.adapter.DialPushAdapter;
import com.mirodex.qudong.bean.SlideRvtemBean;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.utils.GlideImageLoader;
import com.mirodex.qudong.utils.ImagePathUtils;
import com.mirodex.qudong.utils.bluetooth.FilePushManager;
import com.mirodex.qudong.widget.ActionSheetDialog;
import com.mirodex.qudong.widget.ZTitleBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import event.EventMessage;
import io.reactivex.disposables.CompositeDisposable;
import logging.LogUtils;
import picker.ImagePicker;

/**
 * 推送壁纸
 */
public class WallPaperPushGridActivity extends BaseSimpleActivity implements View.OnClickListener {
    RecyclerView slideRecycler;

    ZTitleBarView titleBar;
    TextView noDataView;
    FrameLayout pushFrame;
    TextView uploadButton;
    /**
     * The adapter is constructed with this instance; refreshWallpaperList and the 11055 handler
     * change it in place and then call notifyDataSetChanged.
     */
    private List<SlideRvtemBean> allWallpapers;
    private List<SlideRvtemBean> systemWallpapers;
    private List<SlideRvtemBean> localWallpapers;
    FrameLayout loadingFrame;
    private DialPushAdapter adapter;
    /**
     * Receives every activity result and permission result this activity gets, forwarded before
     * the activity's own handling.
     */
    private com.linchaolong.android.imagepicker.ImagePicker photoPickerHelper = new com.linchaolong.android.imagepicker.ImagePicker();

    private Activity hostActivity;

    boolean needRefresh = false;
    private ActionSheetDialog sheetDialog;
    private ImagePicker imagePicker;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * The folder scanned for wallpapers. It is read from "wallpaperlocal_path", and if empty it is
     * set from the parent directory of the first accepted image.
     */
    private String loacalPath = "";
    /**
     * Kept as strings and parsed with Integer.parseInt or valueOf wherever a size is needed; a
     * non-numeric stored value makes those calls throw.
     */
    private String wallpaperWight = "";
    private String wallpaperHight = "";
    private String macName = "";
    private final int pagerSize = 20;

    private void initViews() {
        titleBar = findViewById(R.id.titlebar_dial_push);
        noDataView = findViewById(R.id.tv_no_data);
        pushFrame = findViewById(R.id.fl_wallpaper_push);
        uploadButton = findViewById(R.id.tv_wallpaper_push_upload);
        loadingFrame = findViewById(R.id.fl_loading);

        uploadButton.setOnClickListener(this);
        // Passed as a filter to FileUtils.listSortedFileNames and as the device name to
        // imagePicker.
        macName = PrefUtils.getString(context, "USER", "MACNAME");
        loacalPath = SharedPrefs.getString(context, "wallpaperlocal_path", "");
        // Only the width key decides the source: a non-empty "device_wight" selects both device_*
        // keys, otherwise both wallpaperlocal_* keys are used. Each falls back to "240".
        if (SharedPrefs.getString(context, "device_wight", "").equals("")) {
            wallpaperHight = SharedPrefs.getString(context, "wallpaperlocal_hight", "240");
            wallpaperWight = SharedPrefs.getString(context, "wallpaperlocal_wight", "240");
        } else {
            wallpaperHight = SharedPrefs.getString(context, "device_hight", "240");
            wallpaperWight = SharedPrefs.getString(context, "device_wight", "240");
            LogUtils.debug("qslproduct", "===wallpaperHight=device=" + wallpaperHight + "==wallpaperWight=" + wallpaperWight);
        }
        LogUtils.debug("qslproduct", "===wallpaperHight==" + wallpaperHight + "==wallpaperWight=" + wallpaperWight);
        hostActivity = this;
        titleBar.setOnTitleBarClickListener(new ZTitleBarView.OnTitleBarClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRightSwitchChanged(boolean isChecked) {

            }
        });
        titleBar.setRightTextVisibility(false);
        allWallpapers = new ArrayList<>();
        systemWallpapers = new ArrayList<>();
        localWallpapers = new ArrayList<>();
        titleBar.setLeftTitleText(context.getString(R.string.device_list_wallpaper_push));
        uploadButton.setVisibility(View.VISIBLE);
        slideRecycler = findViewById(R.id.slide_recycler_dial_push);
        slideRecycler.setLayoutManager(new GridLayoutManager(this, 3));
        View foot = new View(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The blank white footer is three fifths of the screen height, for example 1200 px on a
        // 2000 px screen, so the last grid rows can scroll up off the bottom edge.
        layoutParams.height = ScreenUtils.getScreenHeight(context) * 3 / 5;
        foot.setLayoutParams(layoutParams);
        foot.setBackgroundColor(Color.WHITE);
        adapter = new DialPushAdapter(this, allWallpapers);
        adapter.addFooterView(foot);
        slideRecycler.setAdapter(adapter);

        adapter.setOnSendClickListener(new DialPushAdapter.OnSendClickListener() {


            @Override
            public void onSendClick(View view, int position) {
                // position indexes allWallpapers directly. For a local image the UUID is the file
                // name and the zip URL is its full path, so startPush receives the path twice, the
                // file name and the constant 1.
                LogUtils.debug("qsltest", "=onRightDrawableClick=position===" + allWallpapers.get(position).getClockZipUrl());
                String dialId = allWallpapers.get(position).getClockUUID();
                String dialPath = allWallpapers.get(position).getClockZipUrl();
                FilePushManager manager = FilePushManager.getInstance(hostActivity);
                manager.startPush(allWallpapers.get(position).getClockZipUrl(), dialId,  dialPath,1);
            }
        });

        // Must come after the adapter and views exist, because it ends in refreshWallpaperList,
        // which uses noDataView, loadingFrame, slideRecycler and adapter.
        loadLocalWallpapers();
    }

    /**
     * Depends on the size strings set in initViews, so onCreate calls it afterwards. The focus
     * size is converted from dp to pixels, for example 240 at density 3.0 gives 720 px, while the
     * output X and Y use the raw numbers. Crop is turned off here.
     */
    private void configImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new com.mirodex.qudong.utils.GlideImageLoader());
        //是否支持裁剪
        imagePicker.setCrop(false);
        //裁剪框形状
        imagePicker.setStyle(com.lzy.imagepicker.view.CropImageView.Style.RECTANGLE);
        //指定裁剪框宽度
        Integer cropWidth = Integer.valueOf(wallpaperWight);
        Integer cropHeight = Integer.valueOf(wallpaperHight);
        Integer cropWidthTemp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropWidth, getResources().getDisplayMetrics());
        Integer cropHeightTemp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cropHeight, getResources().getDisplayMetrics());
        imagePicker.setFocusWidth(cropWidthTemp);
        imagePicker.setFocusHeight(cropHeightTemp);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setShowCamera(true);
        imagePicker.setOutPutX(Integer.valueOf(wallpaperWight));
        imagePicker.setOutPutY(Integer.valueOf(wallpaperHight));
        imagePicker.setDeviceName(macName);
    }

    /** 加载本地图片. */
    private void loadLocalWallpapers() {
        if (!TextUtils.isEmpty(loacalPath)) {
            LogUtils.debug("qslwall", "=loadLocalWallPaper=loacalPath=" + loacalPath);
            ArrayList<String> allfileNames = FileUtils.listSortedFileNames(loacalPath, ".jpg", macName);
            String currentWallPager = SharedPrefs.getString(context, "wallpaper_send_id", "0");
            // Clearing first keeps repeated rescans, one after each accepted image, from adding
            // duplicates.
            localWallpapers.clear();
            SlideRvtemBean bean = null;
            for (String allfileName : allfileNames) {
                bean = new SlideRvtemBean();
                bean.setLeftDrawableUrl(loacalPath + File.separator + allfileName);
                bean.setClockUUID(allfileName);
                bean.setLeftTitle("");
                bean.setClockFilepath(loacalPath + File.separator + allfileName);
                bean.setClockZipUrl(loacalPath + File.separator + allfileName);
                // Only writes the decoded size to the log.
                logImageSize(loacalPath + File.separator + allfileName);
                if (currentWallPager.equals(allfileName)) {
                    bean.setClockSend(true);
                } else {
                    bean.setClockSend(false);
                }

                localWallpapers.add(bean);
            }
        }
        refreshWallpaperList();
    }

    /**
     * 判断采用哪种方法显示
     */
    private void showImageSourceDialog() {

        // From API 33 the media-image and camera permissions are checked; below that, storage
        // read/write and camera. When they are granted an action sheet offers camera or gallery.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionUtils.checkPermissions(this, 20, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)) {
                sheetDialog = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
                sheetDialog.setOnSheetItemClickListener(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(int which) {
                        // Item 1 opens the camera, 2 opens the gallery grid, and 0 dismisses the
                        // sheet.
                        if (which == 1) {
                            openCamera();
                        } else if (which == 2) {
                            openImageGrid();
                        } else if (which == 0 && sheetDialog != null) {
                            sheetDialog.dismiss();
                        }

                    }
                });
                sheetDialog.show();
            } else {//申请权限
                // The grant result arrives in onRequestPermissionsResult, which passes it to super
                // and photoPickerHelper.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, 17);
            }
        } else {
            if (PermissionUtils.checkPermissions(this, 20, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                sheetDialog = new ActionSheetDialog(this, R.style.ActionSheetDialogStyle);
                sheetDialog.setOnSheetItemClickListener(new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onSheetItemClick(int which) {
                        if (which == 1) {
                            openCamera();
                        } else if (which == 2) {
                            openImageGrid();
                        } else if (which == 0 && sheetDialog != null) {
                            sheetDialog.dismiss();
                        }

                    }
                });
                sheetDialog.show();
            }
        }

    }

    /**
     * Holds the last gallery selection and is handed back to ImageGridActivity under "IMAGES".
     */
    ArrayList<ImageItem> images = null;
    private static final int IMAGE_PICKER = 100;

    private void openImageGrid() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("IMAGES", images);
        // onActivityResult recognises the grid's answer by resultCode 1004, not by this request
        // code.
        startActivityForResult(intent, IMAGE_PICKER);
    }

    /** 打开相机 */
    private void openCamera() {
        // Without camera permission it asks for it with code 2 instead of opening the camera. A
        // shot taken here returns with request code 1001.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //判断权限
            ActivityCompat.requestPermissions(hostActivity, new String[]{Manifest.permission.CAMERA}, 2);
        } else {
            imagePicker.takePicture(hostActivity, 1001);
        }
    }


    /**
     * 裁切图片的回调
     */
    com.linchaolong.android.imagepicker.ImagePicker.Callback listener1 = new com.linchaolong.android.imagepicker.ImagePicker.Callback() {
        @Override
        public void cropConfig(CropImage.ActivityBuilder activityBuilder) {
            // The aspect ratio and requested size both come from the stored dimensions; 240 by 240
            // gives a 1:1 box and a 240 by 240 result.
            activityBuilder
                    .setMultiTouchEnabled(false)
                    .setGuidelines(CropImageView.Guidelines.ON)
                    .setCropShape(CropImageView.CropShape.RECTANGLE)
                    .setRequestedSize(Integer.parseInt(wallpaperWight), Integer.parseInt(wallpaperHight))
                    .setAspectRatio(Integer.parseInt(wallpaperWight), Integer.parseInt(wallpaperHight));
        }

        @Override
        public void onCropImage(Uri uri) {
            LogUtils.debug("qslwall", "==imageUri=" + uri);
            if (uri != null) {
                // The first image decides the folder: "/a/b/c.jpg" sets loacalPath to "/a/b".
                if (TextUtils.isEmpty(loacalPath)) {
                    //截取要保存图片的目录
                    try {
                        String filePath = ImagePathUtils.getPath(context, uri);
                        loacalPath = filePath.substring(0, filePath.lastIndexOf("/"));
                        SharedPrefs.putString(context, "wallpaperlocal_path", filePath);
                        LogUtils.debug("qslwall", "substring: " + loacalPath + "=path=" + filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    final String path = ImagePathUtils.getPath(context, uri);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;//只读取图片尺寸
                    BitmapFactory.decodeFile(path, options);
                    int imageHeight = options.outHeight;
                    // The image is accepted only when its decoded size is wallpaperWight by wallpaperHight.
                    // Otherwise a toast is shown and the file at path is deleted from storage. A
                    // failed decode leaves outHeight at -1, which takes the delete branch.
                    if (imageHeight == Integer.parseInt(wallpaperHight) && options.outWidth == Integer.parseInt(wallpaperWight)) {
                        loadLocalWallpapers();
                    } else {
                        Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();
                        File file = new File(path);
                        if (file.exists()) file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }


        @Override
        public void onPermissionDenied(int requestCode, String[] permissions, int[] grantResults) {
        }

        @Override
        public void onPickImage(Uri uri) {
            LogUtils.debug("qslwall", "=onPickImage=imageUri=" + uri);
        }
    };

    /**
     * Accepts a picked or photographed image only when its decoded size matches the wallpaper size
     * exactly, then rescans the folder so the file can appear in the grid.
     */
    private void onImagePicked(String path) {
        if (TextUtils.isEmpty(loacalPath)) {
            //截取要保存图片的目录
            try {
                // For example "/sdcard/wp/x.jpg" gives "/sdcard/wp". A path without "/" makes
                // substring throw; the exception is caught and loacalPath stays empty.
                loacalPath = path.substring(0, path.lastIndexOf("/"));
                SharedPrefs.putString(context, "wallpaperlocal_path", path.substring(0, path.lastIndexOf("/")));
                LogUtils.debug("qslwall", "substring: " + loacalPath);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        LogUtils.debug("qslwall", "=loacalPath=" + loacalPath + "=path=" + path);

        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;//只读取图片尺寸
            BitmapFactory.decodeFile(path, options);
            int imageHeight = options.outHeight;
            if (imageHeight == Integer.parseInt(wallpaperHight) && options.outWidth == Integer.parseInt(wallpaperWight)) {
                // The new image shows only if listSortedFileNames returns it for loacalPath and
                // macName.
                loadLocalWallpapers();
            } else {
                Toast.makeText(context, "选择图片太小！", Toast.LENGTH_SHORT).show();
                // Only the app's own camera shot is deleted; a photo from the gallery stays.
                File file = new File(path);
                if (file.equals(imagePicker.getTakeImageFile())) file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /** 测试日志，显示大小. */
    private void logImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只读取图片尺寸
        BitmapFactory.decodeFile(filePath, options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        LogUtils.debug("qslwall", "=imageWidth==" + imageWidth + "=imageHeight=" + imageHeight);
    }

    /**
     * System items come first, then local ones. The loading frame is hidden in both branches, and
     * an empty list swaps the grid for the no-data text.
     */
    private void refreshWallpaperList() {
        allWallpapers.clear();
        allWallpapers.addAll(systemWallpapers);
        allWallpapers.addAll(localWallpapers);
        if (allWallpapers.size() > 0) {
            noDataView.setVisibility(View.GONE);
            loadingFrame.setVisibility(View.GONE);
            slideRecycler.setVisibility(View.VISIBLE);
        } else {
            noDataView.setText(context.getText(R.string.home_details_no_data));
            noDataView.setVisibility(View.VISIBLE);
            loadingFrame.setVisibility(View.GONE);
            slideRecycler.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.z_activity_device_dial_push;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /** 表盘推送成功回调. */
    @Override
    protected void onEventBusMessage(EventMessage message) {
        // The stored send id is compared with each UUID, which for local items is the file name,
        // so at most the matching items stay marked. super runs for every message.
        if (message != null && message.getCode() == 11055) {
            String currentWallPager = SharedPrefs.getString(context, "wallpaper_send_id", "0");
            for (int i = 0; i < allWallpapers.size(); i++) {
                if (allWallpapers.get(i).getClockUUID().equals(currentWallPager)) {
                    allWallpapers.get(i).setClockSend(true);
                } else {
                    allWallpapers.get(i).setClockSend(false);
                }
            }
            adapter.notifyDataSetChanged();
        }
        super.onEventBusMessage(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to photoPickerHelper first, whatever its codes.
        photoPickerHelper.onActivityResult(this, requestCode, resultCode, data);
        LogUtils.debug("qslwall", "==resultCode=" + resultCode);
        // Any request code with resultCode 1004 is treated as a gallery selection. Only the first
        // item is used, since configImagePicker limits selection to one.
        if (resultCode == 1004) {
            if (data != null) {
                images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images.size() > 0) {
                    LogUtils.debug("qslwall", "=path=" + images.get(0).path);
                    onImagePicked(images.get(0).path);
                }
            } else {
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            String path = imagePicker.getTakeImageFile().getAbsolutePath();
            ImageItem imageItem = new ImageItem();
            imageItem.path = path;
            imagePicker.clearSelectedImages();//清空已选中的图片
            imagePicker.addSelectedImageItem(0, imageItem, true);//将当前图片设置选中
            if (imagePicker.isCrop()) {
                Intent intentCrop = new Intent(this, ImageCropActivity.class);
                startActivityForResult(intentCrop, 1002);
            } else {
                onImagePicked(path);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_wallpaper_push_upload) {// 打开相册或相机
            showImageSourceDialog();
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews sets the size strings that configImagePicker parses, so this order is
        // required.
        initViews();
        photoPickerHelper.setTitle(context.getString(R.string.device_select_pic_dialog_title));
        photoPickerHelper.setCropImage(true);
        configImagePicker();


    }

    @Override
    protected void onDestroy() {
        // Releases whatever compositeDisposable holds before the base teardown.
        WeatherApiClient.disposeQuietly(compositeDisposable);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The linchaolong picker receives every permission result, including request codes 17 and
        // 2 used by this activity.
        photoPickerHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
