/*
 * Binds rows for a load-more list of story items. Each row shows a title, a cover, either a play
 * label or an animated playing indicator, and a VIP badge for items that are not free. The playing
 * row is found by comparing the music service's current path with the item's url. Any item with
 * that url therefore shows as playing.
 */
package com.rallalio.englishstore.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.englishstore.R;
import com.rallalio.englishstore.bean.VideoListResponse;
import com.rallalio.englishstore.service.MusicService;

public class StoryListAdapter extends BaseQuickAdapter<VideoListResponse.InfoBean.DataBean, BaseViewHolder>
        implements LoadMoreModule
{
    /**
     * Context passed in at construction. It is used only to load the gif, while the cover uses the
     * adapter's own getContext().
     */
    private Context context;

    public StoryListAdapter(Context context)
    {
        /**
         * 参数1：布局文件id
         */
        super(R.layout.english_story_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder,  VideoListResponse.InfoBean.DataBean dataBean)
    {
        // 设置数据
        baseViewHolder.setText(R.id.tvStoryName,dataBean.getTitle());

        ImageView storyIcon = baseViewHolder.getView(R.id.storyIcon);
        ImageView imgPlayingGif = baseViewHolder.getView(R.id.imgPlayingGif);

        Glide.with(getContext()).load(dataBean.getImage()).placeholder(R.mipmap.image_placeholder).into(storyIcon);
        Glide.with(context).load(R.drawable.play_gif).into(imgPlayingGif);

        MusicService service = MusicService.getInstance();
        // The isEmpty check runs first, which guarantees musicPath is non-null before equals is
        // called on it.
        if (!TextUtils.isEmpty(MusicService.musicPath)
                && MusicService.musicPath.equals(dataBean.getUrl())
                && service!=null && service.isPlaying()){
            // The play label and the gif swap places, so exactly one of them is visible in each
            // row. Both branches set both views because rows are recycled.
            baseViewHolder.setVisible(R.id.tvPlay,false);
            baseViewHolder.setVisible(R.id.imgPlayingGif,true);
        }else {
            baseViewHolder.setVisible(R.id.tvPlay,true);
            baseViewHolder.setVisible(R.id.imgPlayingGif,false);
        }

        // The badge is visible only for items whose isFree returns false.
        baseViewHolder.setVisible(R.id.imgVipIcon,!dataBean.isFree());
    }
}
