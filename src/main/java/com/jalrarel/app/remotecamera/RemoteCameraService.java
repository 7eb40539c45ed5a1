package com.jalrarel.app.remotecamera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Environment;
import android.util.Log;

import com.mediatek.camera.service.CameraService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Works the camera screen (RemoteCamera) for the watch: takes a picture into the app's pictures
 * folder, and sends the watch what the camera sees.
 */
public class RemoteCameraService implements CameraService.CameraClient {
    private static final String TAG = "AppManager/Camera";
    /** Set when the watch opened the camera screen. */
    public static boolean launchedRemotely = false;
    private static RemoteCameraService instance;
    private final Context context;
    /** The camera whose picture is being taken, until its preview is restarted. */
    private volatile Camera capturingCamera;

    public RemoteCameraService(Context context) {
        this.context = context;
        instance = this;
    }

    public static RemoteCameraService getInstance() {
        return instance;
    }

    /** Takes a picture, turned as the phone is held, while the camera screen shows. */
    @Override
    public void capture() {
        Camera camera = CameraPreview.shownCamera;
        if (camera == null || !CameraSession.previewing || camera == capturingCamera) {
            return;
        }
        capturingCamera = camera;
        if (CameraSession.activity != null) {
            CameraSession.activity.applyOrientation();
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                            "IMG_" + System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(data);
                    } catch (IOException e) {
                        Log.e(TAG, "cannot save " + file + ": " + e);
                    }
                    camera.startPreview();
                    capturingCamera = null;
                }
            });
        } catch (RuntimeException e) {
            // A picture that never started leaves the camera free for the next capture.
            capturingCamera = null;
            throw e;
        }
    }

    /** Sends the watch the next preview frame as a JPEG. */
    @Override
    public void requestPicture() {
        Camera camera = CameraPreview.shownCamera;
        if (camera == null || !CameraSession.previewing) {
            return;
        }
        camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                Camera.Size size = camera.getParameters().getPreviewSize();
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                new YuvImage(data, ImageFormat.NV21, size.width, size.height, null)
                        .compressToJpeg(new Rect(0, 0, size.width, size.height), 50, jpeg);
                CameraService.getInstance().sendPicture(jpeg.toByteArray());
            }
        });
    }
}
