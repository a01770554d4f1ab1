package com.rallalio.englishstore.bean;

/**
 * Posted by MusicService when the next episode is locked and the user is not a VIP.
 */
public class NoVipEvent {
}
