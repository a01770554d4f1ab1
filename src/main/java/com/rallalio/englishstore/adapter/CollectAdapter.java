/*
 * Binds rows for a load-more list of story albums whose collect icon is always shown as selected.
 * Each row shows the album's name, description, audio count and cover. An animated indicator
 * appears only when the music service is playing this album. Taps on the collect icon are not
 * handled here; they are reported through the base adapter's child-click mechanism.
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
import com.rallalio.englishstore.service.MusicService;

public class CollectAdapter extends BaseQuickAdapter<MainStoryResponse.InfoBean.DataBean, BaseViewHolder>
        implements LoadMoreModule
{
    public CollectAdapter()
    {
        /**
         * 参数1：布局文件id
         */
        super(R.layout.main_story_item);
        // Registers the collect icon for child-click callbacks, so the screen that owns the
        // adapter receives taps on it through its child click listener.
        addChildClickViewIds(R.id.collectImg);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MainStoryResponse.InfoBean.DataBean dataBean)
    {
        // 设置数据
        baseViewHolder.setText(R.id.tvStoryName,dataBean.getName());
        baseViewHolder.setText(R.id.tvStoryDescribe,dataBean.getContent());
        // The count is concatenated in front of the suffix, so a count of 5 becomes "5个音频".
        baseViewHolder.setText(R.id.tvStoryAudioSize,dataBean.getCount()+"个音频");
        ImageView musicIcon = baseViewHolder.getView(R.id.imgStoryIcon);
        ImageView collectImg = baseViewHolder.getView(R.id.collectImg);
        ImageView imgPlayingGif = baseViewHolder.getView(R.id.imgPlayingGif);

        // The placeholder shows until the cover image loads, and also when it fails to load.
        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.image_placeholder).into(musicIcon);
        Glide.with(getContext()).load(R.drawable.play_gif).into(imgPlayingGif);

        MusicService service = MusicService.getInstance();
        // Four conditions must all hold: a non-empty current path, the service's album id equal to
        // this row's id, a live service instance, and active playback. The null check comes before
        // isPlaying, so a missing service simply hides the indicator.
        if (!TextUtils.isEmpty(MusicService.musicPath) && MusicService.albumId == dataBean.getId() && service!=null && service.isPlaying()){
            baseViewHolder.setVisible(R.id.imgPlayingGif,true);
        }else {
            // Rows are recycled, so both branches set the visibility explicitly; otherwise a
            // reused row could keep an indicator from another album.
            baseViewHolder.setGone(R.id.imgPlayingGif,true);
        }

        // Set to selected unconditionally, with no database lookup, unlike MainStoryAdapter, which
        // queries the collect state on each bind.
        collectImg.setSelected(true);
    }

}
