package com.mirodex.qudong.utils.bluetooth;

import android.content.Context;
import android.widget.Toast;

import com.cytedor.fota.FotaManager;
import com.cytedor.handler.BaseHandler;
import com.mirodex.common.utils.SharedPrefs;
import com.mirodex.qudong.http.WeatherApiClient;
import com.mirodex.qudong.widget.FirmwareUpdateDialog;
import com.wwfit.wwfit.R;

import java.io.File;

import io.reactivex.disposables.CompositeDisposable;

import logging.LogUtils;

/**
 * The watch's firmware. Asks the FOTA server, through the DM client (FotaManager), whether a newer
 * firmware is there for the watch's model (mid) and version; on its confirmation shows the
 * package's size and accepts it, downloads the package (its progress, 11050, comes back through
 * DeviceFragment), then sends the downloaded file to the watch with FirmwareUpdater. Progress
 * shows in a FirmwareUpdateDialog, the other outcomes as toasts.
 */
public class FirmwareManager implements FotaManager.FotaCallback {
    private static final String TAG = "FirmwareManager";

    private static FirmwareManager instance;
    private static Context appContext;

    private FirmwareUpdateDialog progressDialog;

    public static FirmwareManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new FirmwareManager();
        }
        return instance;
    }

    /** A watch with no FOTA device id yet is known to the server by its model id. */
    public void checkFirmware(String mid, String version) {
        if (SharedPrefs.getFotaDeviceId(appContext).isEmpty()) {
            SharedPrefs.setFotaDeviceId(appContext, mid);
        }
        checkFirmwareUpdate(mid, version);
    }

    public void checkFirmwareUpdate(String mid, String version) {
        FotaManager.initParameters(appContext, SharedPrefs.getFotaDeviceId(appContext), "MTK", mid, version);
        FotaManager.startCheck(this);
    }

    /**
     * The watch's batch number ("18,6,…") registers it with the FOTA server, its model and batch
     * being the registration's domain and PIN.
     */
    public void sendData(String mid, String version, String batch, String firstCmd) {
        LogUtils.d(TAG, "sendData mid=" + mid + " version=" + version + " batch=" + batch + " first=" + firstCmd);
        FotaManager.initParameters(appContext, SharedPrefs.getFotaDeviceId(appContext), "MTK", mid, version);
        FotaManager.startAutoSelfRegistration(appContext, mid, batch);
    }

    public void updateProgress(long read, long total) {
        if (progressDialog != null) {
            progressDialog.updateProgress(read, total);
        }
    }

    /** Sends the downloaded package to the watch. */
    public void onDownloadFinished() {
        File file = BaseHandler.getManager().resultFile;
        if (progressDialog == null || file == null || !file.exists()) {
            onFailure();
            return;
        }
        progressDialog.setTitleText(appContext.getString(R.string.device_push_transfering));
        FirmwareUpdater updater = new FirmwareUpdater(appContext, 0, file.getPath());
        updater.setListener(new FirmwareUpdater.UpdateListener() {
            @Override
            public void onError(String errorInfo) {
                progressDialog.setTitleText(errorInfo);
                progressDialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onSuccess() {
                progressDialog.showSuccess();
                progressDialog.setTitleText(appContext.getString(R.string.device_push_transfer_success));
                progressDialog.setCanceledOnTouchOutside(true);
            }

            @Override
            public void onProgress(int percent) {
                progressDialog.updateProgress(file.length() * percent / 100, file.length());
            }
        });
        updater.startUpdate();
    }

    /**
     * Asked twice: once a newer package is found (a confirmation pending: show its size, kept in
     * deviceState, and accept it), once the DM client has the accept (download the package from
     * the address the confirmation gave, kept in resultCode).
     */
    @Override
    public void onConfirm(FotaManager manager) {
        if (manager != null && !BaseHandler.isCancelRequested()) {
            manager.resultFile = new File(appContext.getFilesDir(), BaseHandler.FUMO_FILE_NAME);
            WeatherApiClient.downloadFileWithProgress(appContext, manager.resultCode, manager.resultFile, new CompositeDisposable());
            return;
        }
        progressDialog = new FirmwareUpdateDialog(appContext);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitleText(manager == null ? null : manager.deviceState);
        progressDialog.showDownloading();
        progressDialog.show();
        FotaManager.startDownload(this);
    }

    @Override
    public void onProgress(int progress) {
        updateProgress(progress, 100);
    }

    /** The session ended without a package: the watch's firmware is the latest. */
    @Override
    public void onFlowEnd(String message) {
        Toast.makeText(appContext, R.string.me_about_version_last, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError() {
        onFailure();
    }

    @Override
    public void onAborted() {
        onFailure();
    }

    @Override
    public void onFailure() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        Toast.makeText(appContext, R.string.me_about_version_error, Toast.LENGTH_SHORT).show();
    }
}
