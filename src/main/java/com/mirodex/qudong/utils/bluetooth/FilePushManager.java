/*
 * Pushes a watch-face or wallpaper file to the connected device over Bluetooth, guided by a
 * confirmation dialog and a progress dialog. startPush records the target and opens the
 * confirmation. On confirm it builds the progress dialog and does one of three things: it sends an
 * existing wallpaper directly, runs onDownloadSuccess for an existing watch-face file, or starts a
 * download for a missing one. onDownloadSuccess checks the link, verifies the file and calls
 * startFirmwareTransfer, which wires FirmwareUpdater callbacks to the dialog and saves the sent id
 * on success. fileName, fullPath, fileSize, sendId, type and progressDialog are shared state that
 * startPush sets, so each push must begin with startPush.
 */
package com.mirodex.qudong.utils.bluetooth;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.wwfit.wwfit.R;
import com.mirodex.common.utils.FileUtils;
import com.mirodex.common.utils.Md5Utils;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.widget.CustomDialog;
import com.mirodex.qudong.widget.FirmwareUpdateDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import event.EventMessage;
import logging.LogUtils;
import org.greenrobot.eventbus.EventBus;

public class FilePushManager {
    private static final String TAG = "h";

    /**
     * The single instance; appContext is a separate static that getInstance replaces on every
     * call, so dialogs and toasts use the most recently passed context.
     */
    private static FilePushManager instance;
    private static Context appContext;

    //文件名，校验时加上前缀 "m"
    private String fileName;

    public static final int TYPE_CLOCK = 0;
    public static final int TYPE_WALLPAPER = 1;
    /**
     * Chooses the verification, firmware type and sent-id key that apply; startPush overwrites it
     * on each push.
     */
    private int type = TYPE_CLOCK;

    //发送成功后保存到sharedprefs中的标记
    private String sendId;

    /**
     * Created on each confirmation in startPush and null until the first one, which is why
     * onDownloadSuccess returns early without it.
     */
    private FirmwareUpdateDialog progressDialog;
    /**
     * Holds the download started in startPush; onDownloadSuccess disposes it, and each
     * confirmation replaces it with a new container.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private boolean transferring = false;
    /**
     * Built in startPush with the original path; the verify methods repoint it to the stripped
     * copy before the transfer starts.
     */
    FirmwareUpdater transferTask;

    /**
     * Bound to the main looper so posted dialog updates run on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    //文件路径
    private String fullPath;

    /**
     * Set true when a verification ends, whatever its outcome, and cleared when the progress
     * dialog is dismissed.
     */
    boolean finished = false;

    //传输文件的总长度
    private long fileSize;

    //校验表盘文件
    private boolean verifyClockFile() {
        LogUtils.d("qslmd5", "=dealClockFile==");
        // The downloaded file keeps the old name and the verified payload goes to a sibling with
        // an "m" prefix. fileName keeps that prefix, so calling this twice without startPush would
        // look for an "mm" file.
        String oldfullPath = FileUtils.getClockFilePath(appContext, fileName);
        String newFileName = "m" + fileName;
        fileName = newFileName;
        fullPath = FileUtils.getClockFilePath(appContext, newFileName);

        LogUtils.d("qslmd5", "FotaOperatorManager=dealClockFile=fullPath==" + fullPath + "===");
        // Repointing the updater here means the transfer sends the copy without its header, not
        // the downloaded file.
        if (transferTask != null) {
            transferTask.setFirmwarePath(fullPath);
        }

        //截取到新的字节，然后将文件保存起来
        try {
            // The head of length 32, the length of an MD5 hex string, is read as the expected
            // digest. Everything from offset 32 on is copied to fullPath, and the MD5 of that copy
            // must match the header, ignoring case.
            String headerMD5 = FileUtils.readFileHead(oldfullPath, 32);
            LogUtils.d("qslmd5", "===" + headerMD5 + "===");

            FileUtils.copyFileFromOffset(oldfullPath, fullPath, 32);
            String fileMD5String = Md5Utils.pathMd5(fullPath);

            LogUtils.d("qslmd5", "=fileMD5String==" + fileMD5String);

            boolean md5Matches = headerMD5.equalsIgnoreCase(fileMD5String);

            if (md5Matches) {
                return true;
            } else {
                // On a mismatch both the copy and the download are deleted, so the next watch-face
                // startPush finds no file and downloads it again.
                deleteFiles(fullPath,oldfullPath);
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            deleteFiles(fullPath,oldfullPath);
            return false;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            deleteFiles(fullPath,oldfullPath);
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            deleteFiles(fullPath,oldfullPath);
            return false;

        } finally {
            // Runs on every exit path, including the early returns.
            finished = true;
        }
    }

    //删除文件
    private void deleteFiles(String newFile, String oldFile) {
        // Each File.delete result is ignored; a file that does not exist just yields false, so
        // this can be called even when the copy was never made.
        try {
            File toDeleteFileNew = new File(newFile);
            toDeleteFileNew.delete();

            File toDeleteFileOld = new File(oldFile);
            toDeleteFileOld.delete();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //校验壁纸文件
    private boolean verifyWallpaperFile() {
        LogUtils.d("qslmd5", "=dealClockFile==");
        String oldfullPath;

        // The dial directory depends on screen size. When "device_wight" is empty the
        // "wallpaperlocal_" values are used, otherwise the "device_" ones, with width defaulting
        // to "240" and height to "280". With nothing stored, the path is built from 240 and 280.
        String width = SharedPrefs.getString(appContext, "device_wight", "");
        String hight;
        String wight;
        if (width.equals("")) {
            hight = SharedPrefs.getString(appContext, "wallpaperlocal_hight", "280");
            wight = SharedPrefs.getString(appContext, "wallpaperlocal_wight", "240");

            oldfullPath = FileUtils.getDialPath(appContext, wight, hight, fileName);

        } else {
            hight = SharedPrefs.getString(appContext, "device_hight", "280");
            wight = SharedPrefs.getString(appContext, "device_wight", "240");

            oldfullPath = FileUtils.getDialPath(appContext, wight, hight, fileName);

        }

        // Uses the same "m"-prefixed copy scheme as verifyClockFile, inside the same width/height
        // directory.
        String newFileName = "m" + fileName;
        fileName = newFileName;
        fullPath = FileUtils.getDialPath(appContext, wight, hight, newFileName);

        LogUtils.d("qslmd5", "FotaOperatorManager=dealClockFile=fullPath==" + fullPath + "===");

        if (transferTask != null) {
            transferTask.setFirmwarePath(fullPath);
        }

        //截取到新的字节，然后将文件保存起来
        try {
            // Same header check as verifyClockFile; a mismatch or any exception deletes both files
            // and returns false.
            String headerMD5 = FileUtils.readFileHead(oldfullPath, 32);
            LogUtils.d("qslmd5", "===" + headerMD5 + "===");

            FileUtils.copyFileFromOffset(oldfullPath, fullPath, 32);
            String fileMD5String = Md5Utils.pathMd5(fullPath);

            LogUtils.d("qslmd5", "=fileMD5String==" + fileMD5String);

            boolean md5Matches = headerMD5.equalsIgnoreCase(fileMD5String);

            if (md5Matches) {
                return true;
            } else {
                deleteFiles(fullPath, oldfullPath);
                return false;
            }

        } catch (IOException e) {
            e.printStackTrace();
            deleteFiles(fullPath, oldfullPath);
            return false;

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            deleteFiles(fullPath, oldfullPath);
            return false;

        } catch (Exception e) {
            e.printStackTrace();
            deleteFiles(fullPath, oldfullPath);
            return false;

        } finally {
            finished = true;
        }
    }

    /**
     * Stores the given context on every call, then returns the existing instance or creates it.
     */
    public static FilePushManager getInstance(Context context) {
        appContext = context;

        if (instance != null) {
            return instance;
        }
        return instance = new FilePushManager();
    }

    /**
     * Shows the progress dialog and starts the updater. progressDialog must be non-null, since it
     * is used before transferTask is checked.
     */
    private void startFirmwareTransfer() {
        LogUtils.d(TAG, "==startFirmwareTransfer==");
        // A fileSize of 0 means unknown, so it is read from the stream's available() count for
        // fullPath. It stays 0 if the file is absent or unreadable, and onProgress then ignores
        // updates.
        if (fileSize == 0) {
            File file = new File(fullPath);
            //检测文件文件是否存在
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    //获取文件的总长度大小
                    fileSize = fis.available();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        transferring = true;
        progressDialog.setCanceledOnTouchOutside(false);

        progressDialog.updateProgress(0, fileSize);

        progressDialog.setTitleText(appContext.getString(R.string.device_push_transfering));
        progressDialog.showDownloading();

        // With no updater nothing can be sent, so the dialog just shown is closed again.
        if (transferTask == null) {
            if (null != progressDialog) {
                progressDialog.dismiss();
            }
            return;
        }
        transferTask.setListener(new FirmwareUpdater.UpdateListener() {
            @Override
            public void onProgress(final int progress) {
                // With a size of 0 the byte position cannot be derived, so the update is skipped.
                if (fileSize == 0) {
                    return;
                }

                // The dialog is a view: it is updated on the main thread, whichever thread the
                // link reports progress on.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // progress is a percentage turned into bytes: fileSize 200000 and progress
                        // 37 give 200000*37/100 = 74000. fileSize is long, so the product is
                        // computed in long arithmetic.
                        progressDialog.updateProgress(fileSize * progress / 100, fileSize);

                        LogUtils.d(TAG, "==startFirmwareTransfer=progress=" + progress);
                        if (progress == 100) {
                            progressDialog.setTitleText(appContext.getString(R.string.device_clock_push_transfer_success));
                        }
                    }
                });
            }

            @Override
            public void onError(String message) {
                // Resetting fileSize makes the next transfer measure the file again. The dialog
                // stays open with an error title and can now be closed by touching outside it.
                fileSize = 0;
                FirmwareUpdater.getInstance().cancelTransfer(false);
                progressDialog.setCanceledOnTouchOutside(true);

                progressDialog.setTitleText(appContext.getString(R.string.device_dial_push_error));

            }

            @Override
            public void onSuccess() {

                try {
                    fileSize = 0;
                    progressDialog.setCanceledOnTouchOutside(true);

                    progressDialog.showSuccess();
                    progressDialog.setTitleText(appContext.getString(R.string.device_push_transfer_success));

                    FirmwareUpdater.getInstance().cancelTransfer(true);

                    //更新sharedprefs中已发送表盘的标记
                    if (type == TYPE_CLOCK) {

                        // Watch-face ids keep only the part before the first dot, so "1024.bin" is
                        // stored as "1024"; wallpaper ids are stored whole.
                        String[] split = sendId.split("\\.");

                        LogUtils.d("qsldial", "==sendId=split=" + split[0]);
                        LogUtils.d("qsldial", "==sendId=clockId=" + sendId);

                        SharedPrefs.putString(appContext, "clock_send_id", split[0]);

                    } else if (type == TYPE_WALLPAPER) {
                        SharedPrefs.putString(appContext, "wallpaper_send_id", sendId);
                    }

                    // Posts an EventBus message with code 11055, then closes the dialog one second
                    // later if it is still showing.
                    EventBus.getDefault().post(new EventMessage<>(11055));

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }, 1000);

                } catch (Exception e) {
                    // Any exception in the success handling, such as one from a null sendId, is
                    // only printed.
                    e.printStackTrace();
                }
            }
        });
        transferTask.startUpdate();
    }

    /**
     * Continues a watch-face push once its file is on disk. It returns when no progress dialog
     * exists, disposes the download, and needs a connected device before verifying.
     */
    public void onDownloadSuccess() {
        LogUtils.d(TAG, "==downloadSuccess==");
        if (progressDialog == null) {
            return;
        }
        WeatherApiClient.disposeQuietly(disposables);

        try {
            boolean connected = BtConnectManager.isConnected();

            if (connected) {

                //文件在/data/data/目录下时按壁纸文件校验
                boolean isBasic = fullPath.contains("/data/data/");

                if (isBasic) {
                    boolean verifyResult = verifyWallpaperFile();

                    if (verifyResult) {
                        startFirmwareTransfer();
                    } else {
                        Toast.makeText(appContext, appContext.getText(R.string.device_dial_push_file_error), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }

                } else {
                    boolean verifyResult = verifyClockFile();
                    if (verifyResult) {
                        startFirmwareTransfer();
                    } else {
                        Toast.makeText(appContext, appContext.getText(R.string.device_dial_push_file_error), Toast.LENGTH_SHORT).show();
                        progressDialog.dismiss();
                    }
                }

            } else {
                Toast.makeText(appContext, appContext.getText(R.string.device_dial_push_device_disconnect), Toast.LENGTH_SHORT).show();
                progressDialog.dismiss();
            }

        } catch (Exception e) {
            // Any exception in this chain, including one from a null fullPath, shows the
            // file-error toast and closes the dialog.
            e.printStackTrace();
            Toast.makeText(appContext, appContext.getText(R.string.device_dial_push_file_error), Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }

    }

    /**
     * Starts a push by resetting fileSize and recording type, path and id; fileName and sendId
     * both start as clockId. Nothing is sent until the user confirms.
     */
    public void startPush(final String clockUrl, final String clockId, final String path, final int type) {
        fileSize=0;
        this.type = type;

        fullPath = path;
        sendId = clockId;
        fileName = clockId;

        // Unknown types get the watch-face firmware type here, while the later steps act only on
        // the two known types.
        int firmwareType;
        if (type == TYPE_CLOCK) {
            firmwareType = 1;
        } else if (type == TYPE_WALLPAPER) {
            firmwareType = 5;
        } else {
            firmwareType = 1;
        }
        transferTask = new FirmwareUpdater(appContext, firmwareType, path);

        final CustomDialog customDialog = new CustomDialog(appContext);
        customDialog.setCancelable(false);
        customDialog.setButtonTexts(appContext.getString(R.string.cancel), appContext.getString(R.string.ok));

        String title=appContext.getString(R.string.device_clock_push_dialog_title);
        if(this.type==TYPE_CLOCK){
            title=appContext.getString(R.string.device_clock_push_dialog_title);
        }else if(this.type==TYPE_WALLPAPER){
            title=appContext.getString(R.string.device_clock_push_dialog_title);
        }

        customDialog.setContent(appContext.getString(R.string.sweet_warn),title, new CustomDialog.ButtonListener() {
            @Override
            public void onConfirm() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }

                // A fresh container is needed because onDownloadSuccess disposed the previous one.
                disposables = new io.reactivex.disposables.CompositeDisposable();

                progressDialog = new FirmwareUpdateDialog(appContext);

                progressDialog.hideContent();
                progressDialog.setCancelable(false);
                progressDialog.show();
                // Dismissing the dialog clears finished for the next push.
                progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finished = false;
                    }
                });
                transferring = false;

                File fullFile = new File(path);
                LogUtils.d("qsltest", "=FotaOperatorManager=fullPath=" + path + "==" + fullFile.exists());

                // An existing wallpaper is sent as is, with no header check. An existing watch
                // face goes through onDownloadSuccess, which verifies the file and strips the
                // header first.
                if (fullFile.exists()) {
                    if (FilePushManager.this.type == TYPE_WALLPAPER) {
                        if (BtConnectManager.isConnected()) {
                            startFirmwareTransfer();

                        } else {
                            progressDialog.dismiss();
                            Toast.makeText(appContext, appContext.getString(R.string.device_not_yet_bound), Toast.LENGTH_SHORT).show();

                        }

                    } else if (FilePushManager.this.type == TYPE_CLOCK) {
                        onDownloadSuccess();
                    }

                } else {

                    //下载文件
                    if (FilePushManager.this.type == TYPE_WALLPAPER) {
                        // A missing wallpaper is not fetched here, so the push ends with an error
                        // toast.
                        progressDialog.dismiss();
                        Toast.makeText(appContext, appContext.getString(R.string.device_dial_push_error), Toast.LENGTH_SHORT).show();

                    } else if (FilePushManager.this.type == TYPE_CLOCK) {
                        // A missing watch face is downloaded from clockUrl into path, tracked by
                        // disposables.
                        WeatherApiClient.downloadFile(appContext, clockUrl, new File(path), disposables);
                    }
                }
            }

            @Override
            public void onCancel() {
                if (customDialog != null) {
                    customDialog.dismiss();
                }
            }
        });

        customDialog.show();
    }

    /**
     * Lets outside code report progress in bytes, but only while a progress dialog exists. The
     * stored size, once nonzero, stops startFirmwareTransfer from measuring the file again.
     */
    public void updateProgress(long progress, long fileSize) {
        if (progressDialog != null) {
            this.fileSize = fileSize;
            progressDialog.updateProgress(progress, fileSize);
        }
    }
}
