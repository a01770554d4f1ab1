package com.rallalio.englishstore.bean;

/**
 * Posted by MusicService when a track ends, with the index of the track now current.
 */
public class PlayCompleteEvent {

    private final int playIndex;

    public PlayCompleteEvent(int playIndex) {
        this.playIndex = playIndex;
    }

    public int getPlayIndex() {
        return playIndex;
    }
}
