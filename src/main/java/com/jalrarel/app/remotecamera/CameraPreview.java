package com.jalrarel.app.remotecamera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Full-screen camera preview; pictures are taken rotated to the orientation it is given.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    /** The camera of the preview that shows, or null. */
    static Camera shownCamera;
    private Camera camera;
    private boolean surfaceReady = false;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Starts the preview on this camera once the surface exists; null lets go of the camera. */
    public void setCamera(Camera camera) {
        this.camera = camera;
        shownCamera = camera;
        startPreview();
    }

    /** Rotation in degrees (0, 90, 180, 270) of the pictures the camera takes. */
    public void setOrientation(int orientation) {
        if (camera != null) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setRotation(orientation);
            camera.setParameters(parameters);
        }
    }

    private void startPreview() {
        if (camera == null || !surfaceReady) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.startPreview();
        } catch (IOException e) {
            Log.e("AppManager/Camera", "preview failed: " + e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
