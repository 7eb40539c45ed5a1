// Stand-in for the Mediatek SDK's remote-camera CameraService (the SDK is not served): the camera
// channel over the watch link. It tells the watch when the phone's camera opens, closes or fails,
// sends it preview pictures, and hands the watch's "capture" and "picture" requests to the app's
// camera client. Frames: "mtk_rcamera rcamera_apk 0 0 <length> <data>".
package com.mediatek.camera.service;

import com.mediatek.wearable.Controller;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;

public class CameraService extends Controller {

    /** What the app does for the watch's camera requests. */
    public interface CameraClient {
        void capture();

        void requestPicture();
    }

    private static final String PEER_NAME = "rcamera_apk";

    private static final String HEADER = "mtk_rcamera " + PEER_NAME + " 0 0 ";

    private static CameraService instance;

    private static CameraClient client;

    private boolean cameraOpened;

    private CameraService() {
        super("CameraService", 9);
        setReceiverTags(new HashSet<String>(Collections.singleton(PEER_NAME)));
    }

    public static synchronized CameraService getInstance() {
        if (instance == null) {
            instance = new CameraService();
        }
        return instance;
    }

    /** Null: the watch's requests are dropped. */
    public static void setCameraClient(CameraClient cameraClient) {
        client = cameraClient;
    }

    public void setCameraOpened(boolean opened) {
        cameraOpened = opened;
        sendText(opened ? "opened" : "closed");
    }

    /** The camera screen has closed. */
    public void finishCamera() {
        if (cameraOpened) {
            setCameraOpened(false);
        }
    }

    public void handleCameraError() {
        cameraOpened = false;
        sendText("error");
    }

    /** A JPEG of what the camera sees. */
    public void sendPicture(byte[] jpeg) {
        send(HEADER + jpeg.length + " ", jpeg, false, false, 0);
    }

    @Override
    public void onReceive(byte[] data) {
        String[] words = new String(data, StandardCharsets.UTF_8).trim().split(" ");
        String request = words[words.length - 1];
        CameraClient current = client;
        if (current == null) {
            return;
        }
        if ("capture".equals(request)) {
            current.capture();
        } else if ("picture".equals(request)) {
            current.requestPicture();
        }
    }

    private void sendText(String text) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        send(HEADER + data.length + " ", data, false, false, 0);
    }
}
