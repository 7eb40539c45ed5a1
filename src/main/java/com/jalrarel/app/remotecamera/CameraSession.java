package com.jalrarel.app.remotecamera;

/**
 * State of the remote-camera session shared by the camera screen and the service that drives it
 * for the watch.
 */
public class CameraSession {
    /** What the service asks of the open camera screen. */
    public interface Listener {
        void closeByDialer();

        void applyOrientation();
    }

    public static boolean isClosing = false;
    /** Set before the camera screen starts; the screen finishes at once without it. */
    public static boolean cameraAllowed = false;
    public static boolean previewing = false;
    static Listener activity;

    /** The open camera screen, or null once it has gone. */
    public static void setActivity(Listener listener) {
        activity = listener;
    }
}
