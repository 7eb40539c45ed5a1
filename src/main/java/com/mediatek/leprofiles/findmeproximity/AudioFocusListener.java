/*
 * Maps audio focus changes for a DefaultAlerter onto its controls: full gain resumes, any loss
 * pauses, and no focus or transient gain stops output.
 */
package com.mediatek.leprofiles.findmeproximity;

import android.media.AudioManager;
import android.util.Log;

class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    final DefaultAlerter alerter;

    AudioFocusListener(final DefaultAlerter alerter) {
        this.alerter = alerter;
    };

    @Override
    public void onAudioFocusChange(final int focusChanged) {
        Log.d("DefaultAlerter", "onAudioFocusChange:" + focusChanged);
        switch (focusChanged) {
        case AudioManager.AUDIOFOCUS_GAIN:
            alerter.resumeAlert();
            break;

        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        case AudioManager.AUDIOFOCUS_LOSS:
            alerter.pauseAlert();
            break;

        // Transient gain counts as a stop, not a resume, so only AUDIOFOCUS_GAIN restarts
        // playback; any other code is ignored.
        case AudioManager.AUDIOFOCUS_NONE:
        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
            alerter.stopAlertOutput();
            break;
        }
    }
};
