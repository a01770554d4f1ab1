package com.rallalio.englishstore.callback;

/**
 * Told by MusicService when a track is prepared, with its duration in milliseconds.
 */
public interface PrepareIsCompletedInterface {
    void prepareIsCompleted(int duration);
}
