package com.rallalio.englishstore.bean;

/**
 * Posted by MusicService when a track cannot be loaded or played; the message is shown as is.
 */
public class PlayErrorEvent {

    private final String message;

    public PlayErrorEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
