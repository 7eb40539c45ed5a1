// Stand-in for the Mediatek wearable SDK's Controller (the SDK is not served): one command channel
// over the watch link. The link hands it the frames whose second word is one of its receiver tags,
// and sends what it writes to the watch.
package com.mediatek.wearable;

import java.util.HashSet;

public class Controller {

    private HashSet<String> receiverTags = new HashSet<String>();

    protected Controller(String tag, int cmdType) {
    }

    public void setReceiverTags(HashSet<String> tags) {
        receiverTags = tags;
    }

    public HashSet<String> getReceiverTags() {
        return receiverTags;
    }

    public void init() {
    }

    public void onConnectionStateChange(int state) {
    }

    protected void onProgress(float progress) {
    }

    public void onReceive(byte[] data) {
    }

    /**
     * Writes header + data to the watch. Nothing goes out while the link is down. Once written,
     * the link reports the transfer as complete through onProgress(1).
     */
    public void send(String header, byte[] data, boolean ack, boolean encrypt, int pos) {
        if (WearableManager.getInstance().write(header, data)) {
            onProgress(1f);
        }
    }

    public void tearDown() {
    }
}
