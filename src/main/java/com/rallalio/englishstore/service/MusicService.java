/*
 * Plays audio through one MediaPlayer and shares playback state through static fields: the
 * playlist, the current index and the path. setUrl resets the player, prepares the new source
 * asynchronously and arms a 15-second timeout. A successful prepare reports the duration to the
 * listener set by setPre, while an error or the timeout resets the player and posts
 * PlayErrorEvent. setUrl only prepares; playback itself is started through MyBinder.play. On
 * completion, playNext moves to the next list item, posting NoVipEvent or PlayCompleteEvent as
 * needed.
 */
package com.rallalio.englishstore.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.rallalio.englishstore.bean.NoVipEvent;
import com.rallalio.englishstore.bean.PlayCompleteEvent;
import com.rallalio.englishstore.bean.PlayErrorEvent;
import com.rallalio.englishstore.bean.VideoListResponse;
import com.rallalio.englishstore.callback.PrepareIsCompletedInterface;
import com.rallalio.englishstore.util.SPUtils;
import com.rallalio.englishstore.util.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicService extends Service {

    /**
     * Filled by other code; playNext reads it by index, with playIndex pointing at the item now
     * playing.
     */
    public static List<VideoListResponse.InfoBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * -1 means nothing is chosen yet; a completion then makes playNext try item 0.
     */
    public static int playIndex = -1;
    public static int albumId = -1;
    public static String musicPath;

    private static final long PREPARE_TIMEOUT_MS = 15_000;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null while the service is
     * not running.
     */
    private static MusicService instance;
    private MediaPlayer player;
    private PrepareIsCompletedInterface prepareIsCompletedInterface;
    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    private final Runnable prepareTimeout = new Runnable() {
        @Override
        public void run() {
            // Resetting abandons a prepare that took too long before the error is posted.
            if (player != null) {
                player.reset();
            }
            EventBus.getDefault()
                    .post(new PlayErrorEvent("音频加载失败，请稍后再试"));
        }
    };

    public static MusicService getInstance() {
        return instance;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        initMediaPlayer();
    }

    /**
     * 注册总时间回调
     */
    public void setPre(PrepareIsCompletedInterface pre) {
        this.prepareIsCompletedInterface = pre;
    }

    public class MyBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }

        public boolean isPlaying() {
            return player != null && player.isPlaying();
        }

        /**
         * Toggles between the two states: it pauses while playing and otherwise starts, so the
         * same call resumes a paused track.
         */
        public void play() {
            if (player == null) return;
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }

        public int getDuration() {
            return player == null ? 0 : player.getDuration();
        }

        public int getCurrentPosition() {
            return player == null ? 0 : player.getCurrentPosition();
        }

        public void seekTo(int mesc) {
            if (player != null) {
                player.seekTo(mesc);
            }
        }

        public void setMusicPath(String path) {
            // The query string is cut off only for the extension check: "a/b.MP3?x=1" passes as
            // a/b.mp3 and is stored whole. Only the path is recorded; nothing is loaded.
            String safePath = path == null ? "" : path;
            int queryIndex = safePath.indexOf('?');
            String cleanPath = queryIndex >= 0 ? safePath.substring(0, queryIndex) : safePath;
            if (TextUtils.isEmpty(path) || !cleanPath.toLowerCase().endsWith(".mp3")) {
                ToastUtils.show("地址不正确");
            } else {
                musicPath = path;
            }
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    /**
     * 初始化MediaPlayer
     */
    private void initMediaPlayer() {
        // Any old player is released before a new one is made, so only one player is held at a
        // time.
        if (this.player != null) {
            this.player.pause();
            this.player.release();
            this.player = null;
        }
        this.player = new MediaPlayer();
    }


    /**
     * 设置播放音乐地址
     */
    public void setUrl(String urlPath) {
        if (TextUtils.isEmpty(urlPath)) return;
        if (player == null) return;

        try {
            musicPath = urlPath;
            // reset returns the player to idle from whatever state it was in, which setDataSource
            // requires.
            player.reset();
            timeoutHandler.removeCallbacks(prepareTimeout);
            // Removing before re-posting means a new URL replaces the previous timeout instead of
            // adding a second one.
            timeoutHandler.postDelayed(prepareTimeout, PREPARE_TIMEOUT_MS);
            player.setDataSource(musicPath);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    timeoutHandler.removeCallbacks(prepareTimeout);
                    if (prepareIsCompletedInterface != null) {
                        prepareIsCompletedInterface.prepareIsCompleted(mp.getDuration());
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    playNext();
                }
            });
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    timeoutHandler.removeCallbacks(prepareTimeout);
                    mp.reset();
                    EventBus.getDefault()
                            .post(new PlayErrorEvent("音频暂时无法播放"));
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // onCompletion and skip to the next item.
                    return true;
                }
            });
            player.prepareAsync();
        } catch (IOException | IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void playNext() {
        // With playIndex 3 and five items, item 4 is played. With playIndex 4, position 5 is past
        // the end and only PlayCompleteEvent(4) is posted.
        int position = playIndex + 1;
        if (dataBeanList != null && position >= 0 && position < dataBeanList.size()) {
            VideoListResponse.InfoBean.DataBean dataBean = dataBeanList.get(position);
            // 锁定且非会员时不自动续播下一首，改发 NoVipEvent。
            if (dataBean.isLocked() && !SPUtils.isVip(this)) {
                EventBus.getDefault().post(new NoVipEvent());
                return;
            }
            playIndex = position;
            setUrl(dataBean.getUrl());
            // 通知当前播放序号已切换到下一首。
            EventBus.getDefault().post(new PlayCompleteEvent(playIndex));
        } else {
            EventBus.getDefault().post(new PlayCompleteEvent(playIndex));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        timeoutHandler.removeCallbacks(prepareTimeout);
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
        prepareIsCompletedInterface = null;
        instance = null;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // The prepared listener is cleared too, so a later setUrl reports no duration until setPre
        // is called again.
        timeoutHandler.removeCallbacks(prepareTimeout);
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        if (player != null) {
            player.reset();
        }
        prepareIsCompletedInterface = null;
    }
}
