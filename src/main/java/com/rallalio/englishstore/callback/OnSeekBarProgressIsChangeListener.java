package com.rallalio.englishstore.callback;

/**
 * Type of a field in StoryDetailTextActivity; nothing calls through it.
 */
public interface OnSeekBarProgressIsChangeListener {
}
