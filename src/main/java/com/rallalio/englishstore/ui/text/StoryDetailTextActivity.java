/*
 * Shows a story's text and plays its audio through a started and bound MusicService. initIntent
 * reads the intent extras and checks the audio URL, then starts and binds the service. On
 * connection, the activity installs a prepare callback and hands over the pending path. When
 * preparation finishes, it sizes the seek bar, starts playback and runs a one-second timer whose
 * messages refresh the seek bar and clock on the main thread. The text is fetched separately over
 * HTTP into a pager, EventBus events update the title and controls, and the back arrow and back
 * key both stop the service before finishing.
 */
package com.rallalio.englishstore.ui.text;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.rallalio.englishstore.R;
import com.rallalio.englishstore.base.BaseActivity;
import com.rallalio.englishstore.bean.NoVipEvent;
import com.rallalio.englishstore.bean.PlayCompleteEvent;
import com.rallalio.englishstore.bean.PlayErrorEvent;
import com.rallalio.englishstore.bean.VideoDetailResponse1;
import com.rallalio.englishstore.bean.VideoListResponse;
import com.rallalio.englishstore.callback.OnSeekBarProgressIsChangeListener;
import com.rallalio.englishstore.callback.PrepareIsCompletedInterface;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.service.MusicService;
import com.rallalio.englishstore.ui.StoryDetailAdapter;
import com.rallalio.englishstore.util.SPUtils;
import com.rallalio.englishstore.util.TimeUtil;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.net.observer.MyObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryDetailTextActivity extends BaseActivity implements MediaPlayer.OnErrorListener {
    private static final String TAG = "StoryDetailActivity";
    private ImageView imgBack;
    private TextView tvTitle;
    private ViewPager2 viewpager;
    private TabLayout tabLayout;
    /**
     * Tab labels, looked up by tab position in onConfigureTab.
     */
    final String[] tabs = new String[]{"段落", "副标题"};
    private TabLayoutMediator tabLayoutMediator;
    private StoryDetailAdapter storyDetailAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    private ImageView imgPlay;
    private ProgressBar progressBar;
    private TextView titleName;
    private TextView tvEndTime;
    private TextView tvCurrentTime;
    private SeekBar musicSeekBar;
    private Timer timer;
    /**
     * True only while the user drags the seek bar; the handler skips its updates then so the timer
     * does not pull the thumb back under the finger.
     */
    private boolean isUserTouch = false;
    private MediaPlayer mediaPlayer;
    private Intent musicServiceIntent;
    private MusicService.MyBinder myBinder;
    private OnSeekBarProgressIsChangeListener onSeekBarProgressIsChangeListener;
    private boolean isBound;
    /**
     * The prepare callback is installed before the pending path is passed to setUrl, so it is
     * already in place when the service receives the URL.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MusicService.MyBinder) service;
            myBinder.getService().setPre(new PrepareIsCompletedInterface() {
                @Override
                public void prepareIsCompleted(int completed) {
                    progressBar.setVisibility(View.GONE);
                    tvEndTime.setVisibility(View.VISIBLE);
                    // The seek bar max uses the same units as getDuration, so the progress values
                    // passed to seekTo and set from getCurrentPosition all share one scale.
                    musicSeekBar.setMax(myBinder.getDuration());
                    tvEndTime.setText(TimeUtil.getTime(myBinder.getDuration()));
                    myBinder.play();
                    imgPlay.setImageResource(R.mipmap.story_pause_main);
                    startMusic();
                }
            });
            // onServiceConnected arrives on the main thread after initService has returned, so
            // pendingMusicPath is already set here; clearing it stops a later reconnection from
            // sending the same URL again.
            if (!TextUtils.isEmpty(pendingMusicPath)) {
                myBinder.getService().setUrl(pendingMusicPath);
                pendingMusicPath = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Every binder use below checks for null, so controls do nothing while the service is
            // disconnected.
            myBinder = null;
        }
    };
    /**
     * Path waiting for the service connection; null once handed to the service.
     */
    private String pendingMusicPath;
    private int position;
    @Override
    protected int getLayout() {
        return R.layout.activity_story_detail;
    }

    @Override
    protected void initView() {
        EventBus.getDefault().register(this);
        imgBack = findViewById(R.id.imgBack);
        tvTitle = findViewById(R.id.titleName);
        viewpager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabLayout);
        imgPlay = findViewById(R.id.imgPlay);
        titleName = findViewById(R.id.titleName);
        tvEndTime = findViewById(R.id.tvEndTime);
        tvCurrentTime = findViewById(R.id.tvCurrentTime);
        musicSeekBar = findViewById(R.id.musicSeekBar);
        progressBar = findViewById(R.id.progressBar);

        // Swiping is disabled, so pages change only by tapping tabs.
        viewpager.setUserInputEnabled(false);
        tabLayoutMediator = new TabLayoutMediator(tabLayout, viewpager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(@NonNull TabLayout.Tab tab, int position) {
                tab.setText(tabs[position]);
            }
        });
    }

    @Override
    protected void initData() {
        initIntent();
    }

    /**
     * The service is started as well as bound, so it can outlive the binding; the intent is kept
     * so stopPlayback can stop the service later.
     */
    private void initService(String musicPath) {
        musicServiceIntent = new Intent(this, MusicService.class);
        musicServiceIntent.putExtra("musicPath", musicPath);
        startService(musicServiceIntent);
        // Recorded so onDestroy unbinds only when binding succeeded.
        isBound = bindService(musicServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE);
        pendingMusicPath = musicPath;
        if (!isBound) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.show("播放服务启动失败，请重试");
        }
    }

    private void initIntent() {
        String musicPath = getIntent().getStringExtra("url");
        position = getIntent().getIntExtra("position", 0);
        int id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        // With no URL, a locked item opens the no-VIP dialog for a non-VIP user; any other case
        // gets a toast. The text detail is still fetched below in every case.
        if (TextUtils.isEmpty(musicPath)) {
            progressBar.setVisibility(View.GONE);
            VideoListResponse.InfoBean.DataBean currentItem = currentItem();
            if (currentItem != null && currentItem.isLocked() && !SPUtils.isVip(this)) {
                showNoVipDialog();
            } else {
                ToastUtils.show("这一集暂时没有音频");
            }
        } else if (!isAudioUrl(musicPath)) {
            progressBar.setVisibility(View.GONE);
            ToastUtils.show("音频格式不对");
        } else {
            initService(musicPath);
        }
        getVideoDetail(id);
    }

    /**
     * Requests the text detail. On success the title is rendered as HTML and the joined content
     * becomes a single TextFragment. The mediator is attached only after the adapter is set,
     * because TabLayoutMediator needs an adapter when it attaches.
     */
    private void getVideoDetail(int id) {
        HttpEngine.getVideoDetailText(id, new MyObserver<VideoDetailResponse1>(this) {
            @Override
            public void onSuccess(VideoDetailResponse1 response) {
                String title = response.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titleName.setText(Html.fromHtml(title));
                }
                List<String> content = response.getContent();
                String text = getText(content);
                fragmentList.add(TextFragment.getInstance(text));
                storyDetailAdapter = new StoryDetailAdapter(StoryDetailTextActivity.this, fragmentList);
                viewpager.setAdapter(storyDetailAdapter);
                tabLayoutMediator.attach();
            }

            @Override
            public void onFail(String errorMsg) {
                ToastUtils.show(errorMsg);
            }
        });
    }

    /**
     * Appends "<p>" after each entry, so ["A", "B"] becomes "A<p>B<p>". A null list gives "", and
     * an empty list also gives "".
     */
    private String getText(List<String> content) {
        if (content == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < content.size(); i++) {
            String item = content.get(i);
            stringBuilder.append(item + "<p>");
        }
        return stringBuilder.toString();
    }

    @Override
    protected void initListener() {
        musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Records the latest progress, whether it came from the user or from the handler.
                StoryDetailTextActivity.this.currentPosition = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isUserTouch = true;
                // Stops the timer so the handler cannot move the thumb during the drag.
                stopTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isUserTouch = false;
                if (myBinder == null) {
                    return;
                }
                // The seek goes to the released position, then getProgress restarts the timer,
                // whose first tick runs at once.
                myBinder.seekTo(seekBar.getProgress());
                tvCurrentTime.setText(TimeUtil.getTime(seekBar.getProgress()));
                getProgress();
            }
        });
        // A locked item blocks play and pause for a non-VIP user and shows the dialog instead.
        imgPlay.setOnClickListener(v -> {
            VideoListResponse.InfoBean.DataBean currentItem = currentItem();
            if (currentItem != null && currentItem.isLocked() && !SPUtils.isVip(StoryDetailTextActivity.this)) {
                showNoVipDialog();
                return;
            }
            playOrPause();
        });
        imgBack.setOnClickListener(v -> {
            release();
        });
    }

    /**
     * Reads the shared static list and index from MusicService. Returns null when the list is
     * missing or the index is out of range; for example, playIndex 3 with a list of size 3 gives
     * null.
     */
    private VideoListResponse.InfoBean.DataBean currentItem() {
        List<VideoListResponse.InfoBean.DataBean> list = MusicService.dataBeanList;
        int playIndex = MusicService.playIndex;
        if (list == null || playIndex < 0 || playIndex >= list.size()) {
            return null;
        }
        return list.get(playIndex);
    }

    /**
     * The icon and timer follow the state before play() is called, and play() is called in both
     * branches.
     */
    private void playOrPause() {
        if (myBinder == null) {
            return;
        }
        if (myBinder.isPlaying()) {
            imgPlay.setImageResource(R.mipmap.story_play_main);
            stopTimer();
        } else {
            imgPlay.setImageResource(R.mipmap.story_pause_main);
            startMusic();
        }
        myBinder.play();
    }

    /**
     * Stopping may already have run through release; stopTimer and stopPlayback check for null, so
     * repeating them here is harmless. Unregistering pairs with the register call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        stopPlayback();
        if (isBound) {
            unbindService(serviceConnection);
            isBound = false;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onBackPressed() {
        release();
    }

    /**
     * Shared by the back arrow and the back key, so both stop the audio before finishing.
     */
    private void release() {
        stopTimer();
        stopPlayback();
        finish();
    }

    /**
     * The static instance is null if the service was never created. The intent is non-null only
     * after initService ran, so stopService is skipped for a missing or rejected URL.
     */
    private void stopPlayback() {
        MusicService instance = MusicService.getInstance();
        if (instance != null) {
            instance.stopPlay();
        }
        if (musicServiceIntent != null) {
            stopService(musicServiceIntent);
        }
    }

    private int currentPosition;
    String title;
    /**
     * Cancels and drops the timer; calling it with no timer does nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The TimerTask runs on a background thread, so ticks are posted here to touch views on the
     * thread that created this Handler, the main thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (myBinder == null) {
                return;
            }
            if (isUserTouch) {
                //如果是手动改变进度条的时候 SeekBar 下面的当前时间不变
                return;
            }
            int currentPosition = myBinder.getCurrentPosition();
            musicSeekBar.setProgress(currentPosition);
            tvCurrentTime.setText(TimeUtil.getTime(currentPosition));
        }
    };

    //开启一个定时器，每隔1秒获取进度，并显示在UI上
    private void getProgress() {
        // Cancels any running timer first so only one timer posts ticks at a time.
        stopTimer();
        timer = new Timer();
        // The first tick comes with no delay, then one every 1000 ms until stopTimer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ToastUtils.show("播放出错了");
        return false;
    }

    /**
     * Drops any query string and lowercases the path before checking the suffix. For example,
     * "song.MP3?t=1" becomes "song.mp3" and passes, while "song.ogg" fails.
     */
    private static boolean isAudioUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int q = url.indexOf('?');
        String path = q >= 0 ? url.substring(0, q) : url;
        path = path.toLowerCase();
        return path.endsWith(".mp3")
                || path.endsWith(".m4a")
                || path.endsWith(".aac")
                || path.endsWith(".wav");
    }

    // 播放完成时，显示当前条目的标题
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePlayCompleteEvent(PlayCompleteEvent event) {
        // Does nothing when the shared list or index gives no current item.
        VideoListResponse.InfoBean.DataBean dataBean = currentItem();
        if (dataBean == null) {
            return;
        }
        titleName.setText(dataBean.getTitle());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNoVipEvent(NoVipEvent event) {

    }

    /**
     * Puts the controls back in the stopped state: hides the spinner, stops the timer and shows
     * the play icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePlayErrorEvent(PlayErrorEvent event) {
        progressBar.setVisibility(View.GONE);
        stopTimer();
        imgPlay.setImageResource(R.mipmap.story_play_main);
        ToastUtils.show(event.getMessage());
    }

    /**
     * Only starts the progress timer; playback itself is started through the binder.
     */
    private void startMusic() {
        getProgress();
    }
}
