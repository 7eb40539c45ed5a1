/*
 * Runs a full-screen camera preview activity whose life is tied to the static flags in
 * CameraSession and to CameraService. onResume opens the camera, retrying once after one second,
 * and gives it to CameraPreview; finish detaches and releases it and unregisters the accelerometer
 * listener. onPause always finishes the activity and, unless closeByDialer started the close, asks
 * CameraService to finish the camera. Accelerometer readings pass from SensorOrientationListener
 * through orientationHandler, which snaps them to 0, 90, 180 or 270 in the static orientation
 * field that applyOrientation pushes to the preview.
 */
package com.jalrarel.app.remotecamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.mediatek.camera.service.CameraService;
import com.jalrarel.main.BTNotificationApplication;

public class RemoteCamera extends Activity implements CameraSession.Listener{
	
	private final String logTag = "AppManager/Camera";

    private Camera          camera      = null;
    private CameraPreview   preview     = null;
    private int             cameraCount = 0;
    private CameraService cameraService;
    
    /**
     * Set only by closeByDialer; onPause reads and clears it to decide whether
     * CameraService.finishCamera is called.
     */
    private boolean	closedByDialer = false;
    /**
     * Set at the start of finish and reset in onCreate; onPause and the error callback check it so
     * they call finish only when it has not yet run.
     */
    private boolean finished = false;

    public static Context			instance			= null;
    
    /**
     * Degrees, one of 0, 90, 180 or 270, written by orientationHandler and read by
     * applyOrientation.
     */
    public  static int   orientation = 0;

    public RemoteCamera() {
    	cameraService = CameraService.getInstance();
    	sensorListener = new SensorOrientationListener(orientationHandler);
	}
    
    @Override
    public void closeByDialer(){
    	closedByDialer = true;
    	// Marks the session as closing before finishing; finish sets it back to false at its end.
    	CameraSession.isClosing = true;
    	finish();
    }
    
    @Override
    public void applyOrientation(){
		if(preview != null) preview.setOrientation(orientation);
    }

    
    @Override
    public void finish() {
        Log.i( logTag, "finish" );
        
        finished = true;
        
    	// The preview callback is cleared and the preview is detached from the camera before the
    	// camera is stopped and released.
    	if (camera != null) {
            camera.setPreviewCallback(null);
            preview.setCamera(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        

    	// Uses the application context's SensorManager, the same one registerOrientationListener
    	// registered with.
    	SensorManager sensorManager = (SensorManager) BTNotificationApplication.getInstance().getApplicationContext().getSystemService(SENSOR_SERVICE);
    	sensorManager.unregisterListener(sensorListener);
    	
    	CameraSession.isClosing = false;
    	super.finish();
    }
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
    	Log.i( logTag, "onCreate" );
    	
    	super.onCreate( savedInstanceState );

    	// When the session does not allow the camera, finish runs at once, but the setup below
    	// still runs and finished is set back to false.
    	if(!CameraSession.cameraAllowed && !finished){
    		finish();
    	}
    	
    	finished = false;
        
        instance = this;
        CameraSession.setActivity(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerOrientationListener();

        // Android requires requestWindowFeature before setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN );

        preview = new CameraPreview( this );
        setContentView( preview );
    	
        cameraCount = Camera.getNumberOfCameras();

        CameraInfo cameraInfo = new CameraInfo();
        for ( int i = 0 ; i < cameraCount ; i++ ) {
            Camera.getCameraInfo( i, cameraInfo );
        }
    }
    
    private final SensorOrientationListener sensorListener;
    @SuppressLint("HandlerLeak")
	private final Handler orientationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 123 is the what code the sensor listener uses for orientation messages.
			if (msg.what != 123)
				return;
			int ori = msg.arg1;
			Log.i(logTag, "Sensor Change orientation:" + String.valueOf(ori));

			// For example, 100 gives 270, 200 gives 180, 300 gives 90 and 10 gives 0; values
			// exactly on 0, 45, 135, 225 or 315, and -1 for unknown, match no branch and keep the
			// previous orientation.
			if (ori > 45 && ori < 135)
				orientation = 270;
			else if (ori > 135 && ori < 225)
				orientation = 180;
			else if (ori > 225 && ori < 315)
				orientation = 90;
			else if ((ori > 315 && ori < 360) || (ori > 0 && ori < 45))
				orientation = 0;
		}		
	};
	
	class SensorOrientationListener implements SensorEventListener {
    	private static final int ROTATION_0 = 0;
	    private static final int ROTATION_90 = 1;
	    private static final int ROTATION_180 = 2;
	    public static final int ORIENTATION_UNKNOWN = -1;
	    private final Handler handler;
	    
	    public SensorOrientationListener (Handler handler){
	    	this.handler = handler;
	    }

		@Override
		public void onSensorChanged(SensorEvent event) {
			Log.i(logTag, "Sensor Change event:");

			float x = -event.values[0];
			float y = -event.values[1];
			float z = -event.values[2];
			float magnitude = x * x + y * y;
			int orientation = ORIENTATION_UNKNOWN;

			// An angle is computed only when 4(x²+y²) >= z², meaning the horizontal part is at
			// least half of z; otherwise the result stays -1.
			if (magnitude * 4 >= z * z) {
				float oneEightyOverPi = 57.29577957855f;
				// atan2 gives radians in (-180°, 180°] once scaled; 90 minus it is wrapped into
				// [0, 360). For example, a raw reading of (0, 9.8) gives atan2(9.8, 0) = 90°, so
				// 0, and (9.8, 0) gives 180°, so -90, wrapped to 270.
				float angle = (float) java.lang.Math.atan2(-y, x) * oneEightyOverPi;
				orientation = 90 - Math.round(angle);
				while (orientation >= 360) {
					orientation -= 360;
				}
				while (orientation < 0) {
					orientation += 360;
				}			
			}
			
			if(handler != null){
				// The angle travels as arg1; the handler posts it to orientationHandler.
				handler.obtainMessage(123, orientation, 0).sendToTarget();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
    }
      
    private void registerOrientationListener(){
	    SensorManager sensorManager = (SensorManager) BTNotificationApplication.getInstance().getApplicationContext().getSystemService(SENSOR_SERVICE);
	    Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	    // Passing orientationHandler delivers sensor events on that handler's thread.
	    sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI,orientationHandler);
    }
    
    @Override
    protected void onDestroy() {
		super.onDestroy();
		Log.i(logTag,"onDestroy: isNotifiedToCloseByBTDialer is:" + closedByDialer);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	Log.i(logTag,"onPause: isNotifiedToCloseByBTDialer is:" + closedByDialer);
    	// Leaving the foreground always ends this activity.
    	if(!finished){
    		finish();
    	}
    	if(closedByDialer){
    		closedByDialer = false;
    	}else {
            cameraService.finishCamera();
    	}
    	CameraSession.setActivity(null);
    	CameraSession.previewing = false;
    	CameraSession.isClosing = false;
    }
    
    @Override
    protected void onResume() {
    	Log.i( logTag, "onResume" );
    	super.onResume();
    	
        // Try to open the camera twice, waiting a second after the first failure
        for (int i = 0; i < 2; i++){
	        try { 
		        camera = Camera.open();
		        camera.setErrorCallback(new CameraErrorCallback());
		        // A null camera ends the activity at once, with no retry.
		        if (camera == null) {
		        	Log.i(logTag, "Can't open the camera");
		        	
		        	closedByDialer = false;
		        	cameraService.setCameraOpened(false);
		        	CameraSession.cameraAllowed = false;
		        	finish();
		        	
		        	return;
		        } 
		        break;
	        } catch (Exception e) {
	        	Log.i(logTag, "onResume, i = " + i + ", e = " + e);
	        	// The first exception sleeps one second and lets the loop retry; a second one
	        	// shuts down exactly like a null camera.
	        	if(i == 0){
		        	try {
						Thread.sleep(1000);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
	        	}else {
	        		closedByDialer = false;
		        	cameraService.setCameraOpened(false);
		        	CameraSession.cameraAllowed = false;
		        	finish();
		        	
		        	return;
	        	}
	        } 
        }
        if ( preview != null ) {
            preview.setCamera( camera ); 
            cameraService.setCameraOpened(true);
            CameraSession.previewing = true;
            CameraSession.isClosing = false;
            // Clearing cameraAllowed means a later onCreate finishes at once unless the session
            // allows the camera again.
            CameraSession.cameraAllowed = false;
        }
    }
    
    private class CameraErrorCallback implements Camera.ErrorCallback {
        @Override
        public void onError(int error, Camera camera) {
            Log.e( logTag, "Got camera error callback, error=" + error );
            Log.i(logTag, "exit app if receive camera error");
    		// Only the first error finishes the activity and notifies the service, but the session
    		// state is cleared on every error.
    		if(!finished){
    			finish();
    			cameraService.handleCameraError();
    		}
    		CameraSession.setActivity(null);
    		CameraSession.previewing = false;
    		CameraSession.isClosing = false;
        }
    }
    
}
