/*
 * Plain holder for the song name, volume and play state that MusicController gathers for one
 * status reply.
 */
package com.mediatek.ctrl.music;

class MusicInfo {

    String songName = null;

    int volume = 0;

    boolean playing = false;

    public MusicInfo() {

    }

    @Override
    public String toString() {
        return "MusicInfo[songname=" + songName + " volume=" + volume + " playstatus=" + playing
                + "]";
    }
}
