/*
 * Shows a paged list of stories for one category, whose id and display name come from the
 * launching Intent. Pages are fetched through HttpEngine into a StoryListAdapter, with
 * pull-to-refresh and automatic load-more, and mPageIndex holds the next page to ask for.
 * MusicService is started on creation. Clicking an unlocked item copies the whole loaded list and
 * the clicked position into MusicService's static fields before opening StoryDetailTextActivity.
 * Login and VIP flags are snapshotted and rechecked in onResume, and EventBus is registered in
 * initView and unregistered in onDestroy.
 */
package com.rallalio.englishstore;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallalio.englishstore.adapter.StoryListAdapter;
import com.rallalio.englishstore.base.BaseActivity;
import com.rallalio.englishstore.bean.NoVipEvent;
import com.rallalio.englishstore.bean.PlayCompleteEvent;
import com.rallalio.englishstore.bean.VideoListResponse;
import com.rallalio.englishstore.net.HttpEngine;
import com.rallalio.englishstore.service.MusicService;
import com.rallalio.englishstore.ui.text.StoryDetailTextActivity;
import com.rallalio.englishstore.util.SPUtils;
import com.rallalio.englishstore.util.ToastUtils;
import com.rallalio.mylibrary.net.observer.BaseObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryListActivity extends BaseActivity {
    /**
     * Login and VIP flags as they stood at the last full load; onResume compares against them to
     * choose between redrawing rows and reloading from page 1.
     */
    private boolean lastLogin;
    private boolean lastVip;
    /**
     * Category id from the "id" extra, 0 if absent; it is sent with every page request and copied
     * to MusicService.albumId on play.
     */
    int class_id;
    String name;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView recyclerView;
    private StoryListAdapter storyListAdapter;
    private TextView title;
    private ImageView imgBack;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, and advances only when a
     * page that is not the last one arrives.
     */
    private int mPageIndex = 1;
    private Intent musicServiceIntent;

    @Override
    protected int getLayout() {
        return R.layout.activity_story_list;
    }

    @Override
    protected void initView() {
        regToWx();
        // Registered here and unregistered in onDestroy, so the two @Subscribe methods only run
        // while the activity exists.
        EventBus.getDefault().register(this);
        recyclerView = findViewById(R.id.recycleView);
        mSwipeRefreshLayout = findViewById(R.id.swipeLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        title = findViewById(R.id.title);
        imgBack = findViewById(R.id.imgBack);
        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refresh();
                    }
                });
    }

    @Override
    protected void initData() {
        name=getIntent().getStringExtra("name");
        class_id = getIntent().getIntExtra("id", 0);
        title.setText(name);
        storyListAdapter = new StoryListAdapter(this);
        storyListAdapter.setAnimationEnable(true);
        storyListAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        storyListAdapter.setEmptyView(R.layout.loding_view);
        recyclerView.setAdapter(storyListAdapter);
        // Shows the spinner for the first request; onSuccess or onFail clears it.
        mSwipeRefreshLayout.setRefreshing(true);
        initLoadMore();
        // Snapshot is taken before the first request so that the onResume right after creation
        // sees no change and only redraws.
        lastLogin = SPUtils.isLogin(this);
        lastVip = SPUtils.isVip(this);
        request(1);
        initService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean isLogin = SPUtils.isLogin(this);
        boolean isVip = SPUtils.isVip(this);
        // With unchanged state the rows are just redrawn; any change in login or VIP reloads
        // everything from page 1 so the items come back fresh.
        if (isLogin == lastLogin && isVip == lastVip) {
            storyListAdapter.notifyDataSetChanged();
        } else {
            lastLogin = isLogin;
            lastVip = isVip;
            refresh();
        }
    }

    private void initService() {
        musicServiceIntent = new Intent(this, MusicService.class);
        startService(musicServiceIntent);
    }

    private void request(final int pageIndex) {
        HttpEngine.getVideoList(pageIndex, class_id, new BaseObserver<VideoListResponse>() {
            @Override
            public void onSuccess(VideoListResponse data) {
                // A page asked for before a refresh reset mPageIndex is dropped.
                if (pageIndex != mPageIndex) {
                    return;
                }
                mSwipeRefreshLayout.setRefreshing(false);
                storyListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                // Page 1 replaces the list, which covers both the first load and a refresh; any
                // later page is appended.
                if (data.getInfo().getCurrent_page() == 1) {
                    storyListAdapter.setList(data.getInfo().getData());
                } else {
                    storyListAdapter.addData(data.getInfo().getData());
                }
                // Example: with last_page 3, a reply for page 2 calls loadMoreComplete and sets
                // mPageIndex to 3. The reply for page 3 then hits loadMoreEnd and leaves
                // mPageIndex at 3.
                if (data.getInfo().getCurrent_page() == data.getInfo().getLast_page()) {
                    storyListAdapter.getLoadMoreModule().loadMoreEnd();
                } else {
                    storyListAdapter.getLoadMoreModule().loadMoreComplete();
                    // The next page is derived from the server's current_page rather than from the
                    // requested pageIndex.
                    mPageIndex=data.getInfo().getCurrent_page()+1;
                }
            }

            @Override
            public void onFail(String errMsg) {
                // Ends the refresh or the load-more, so that the footer offers to load again.
                mSwipeRefreshLayout.setRefreshing(false);
                storyListAdapter.getLoadMoreModule().setEnableLoadMore(true);
                storyListAdapter.getLoadMoreModule().loadMoreFail();
                ToastUtils.show(errMsg);
            }
        });
    }

    private void refresh() {
        // Load-more stays off during a refresh, and a page-N reply still pending is dropped, so it
        // can't append to the page-1 reset. onSuccess or onFail turns it back on.
        storyListAdapter.getLoadMoreModule().setEnableLoadMore(false);
        mPageIndex = 1;
        request(1);
    }

    private void initLoadMore() {
        storyListAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        storyListAdapter.getLoadMoreModule().setAutoLoadMore(true);
        // Lets load-more fire even when the first page is too short to fill the screen.
        storyListAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(true);
    }

    private void loadMore() {
        // Uses the mPageIndex set by the last non-final success, or 1 after a refresh.
        request(mPageIndex);
    }

    @Override
    protected void initListener() {
        imgBack.setOnClickListener(v -> finish());
        storyListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // The item is looked up in the adapter's own data at the clicked position.
                VideoListResponse.InfoBean.DataBean dataBean = storyListAdapter.getData().get(position);
                // A locked item sends a logged-out user to login and shows the VIP dialog to a
                // logged-in one; nothing opens.
                if (dataBean.isLocked()) { // locked: needs login and VIP
                    if (!SPUtils.isLogin(StoryListActivity.this)) {
                        login();
                    } else {
                        showNoVipDialog();
                    }
                } else {
                    gotoPlayEnglishActivity(dataBean,position);
                    // Stores the category id in MusicService's static field next to the list
                    // copied in gotoPlayEnglishActivity.
                    MusicService.albumId = class_id;
                }
            }
        });
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveNoVipEvent(NoVipEvent noVipEvent) {
        showNoVipDialog();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receivePlayCompleteEvent(PlayCompleteEvent playCompleteEvent) {
        storyListAdapter.notifyDataSetChanged();
    }

    private void gotoPlayEnglishActivity(VideoListResponse.InfoBean.DataBean dataBean,int position) {
        String url=dataBean.getUrl();
        int id=dataBean.getId();
        String title=dataBean.getTitle();
        Intent intent=new Intent(this, StoryDetailTextActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        intent.putExtra("position",position);
        // The service list is cleared and then refilled with every loaded item, so playIndex equal
        // to position refers to the same story there.
        MusicService.dataBeanList.clear();
        MusicService.dataBeanList.addAll(storyListAdapter.getData());
        MusicService.playIndex=position;
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
