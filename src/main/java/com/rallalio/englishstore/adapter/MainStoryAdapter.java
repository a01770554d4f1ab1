/*
 * Binds load-more story album rows with the same fields and playing indicator as CollectAdapter,
 * but reads each album's collect state from the local database and toggles it on tap. On a tap the
 * adapter writes through the collect DAO, updates the bean's flag and shows a toast. It then calls
 * notifyDataSetChanged, so every row rebinds and reads its state again.
 */
package com.rallalio.englishstore.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.englishstore.R;
import com.rallalio.englishstore.bean.MainStoryResponse;
import com.rallalio.englishstore.dao.EnglishDataBase;
import com.rallalio.englishstore.service.MusicService;
import com.rallalio.englishstore.util.ToastUtils;

public class MainStoryAdapter extends BaseQuickAdapter<MainStoryResponse.InfoBean.DataBean, BaseViewHolder>
        implements LoadMoreModule
{
    public MainStoryAdapter()
    {
        /**
         * 参数1：布局文件id
         */
        super(R.layout.main_story_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainStoryResponse.InfoBean.DataBean dataBean)
    {
        // 设置数据
        baseViewHolder.setText(R.id.tvStoryName,dataBean.getName());
        baseViewHolder.setText(R.id.tvStoryDescribe,dataBean.getContent());
        baseViewHolder.setText(R.id.tvStoryAudioSize,dataBean.getCount()+"个音频");
        ImageView musicIcon = baseViewHolder.getView(R.id.imgStoryIcon);
        ImageView collectImg = baseViewHolder.getView(R.id.collectImg);
        ImageView imgPlayingGif = baseViewHolder.getView(R.id.imgPlayingGif);

        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.image_placeholder).into(musicIcon);
        Glide.with(getContext()).load(R.drawable.play_gif).into(imgPlayingGif);

        MusicService service = MusicService.getInstance();
        // The playing row is matched by album id, not by audio path. Visibility is set in both
        // branches because views are recycled.
        if (!TextUtils.isEmpty(MusicService.musicPath) && MusicService.albumId == dataBean.getId() && service!=null && service.isPlaying()){
            baseViewHolder.setVisible(R.id.imgPlayingGif,true);
        }else {
            baseViewHolder.setGone(R.id.imgPlayingGif,true);
        }

        // An album counts as collected when the DAO returns a record for its id. The query runs
        // synchronously inside convert, so it repeats on every bind.
        boolean isCollect = EnglishDataBase.getInstance(getContext()).getCollectDao().getCollectByUid(dataBean.getId()) != null;
        // Copies the looked-up state into the bean, so other code that reads the list sees the
        // current database value.
        dataBean.setCollect(isCollect);
        collectImg.setSelected(isCollect);
        // The listener captures isCollect as it was at bind time. This works because
        // notifyDataSetChanged below rebinds the row and computes the value again before the next
        // tap.
        collectImg.setOnClickListener(v->{
            // Not yet collected: store the album and mark it. Otherwise: delete by album id and
            // unmark.
            if (!isCollect){
                EnglishDataBase.getInstance(getContext()).getCollectDao().collect(dataBean);
                dataBean.setCollect(true);
                ToastUtils.show("收藏成功");
            }else {
                EnglishDataBase.getInstance(getContext()).getCollectDao().unCollectByUid(dataBean.getId());
                ToastUtils.show("取消成功");
                dataBean.setCollect(false);
            }

            // A full refresh rather than a single-item update, so every visible row rebinds and
            // queries the database again.
            notifyDataSetChanged();
        });
    }

}
