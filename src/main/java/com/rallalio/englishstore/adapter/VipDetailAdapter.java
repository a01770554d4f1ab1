/*
 * Binds membership package rows showing the package name with its WeChat and Alipay prices. The
 * selected package is highlighted with a different background, and each item's own flag decides
 * whether its VIP icon shows. Selection is read from each PackageItem rather than tracked in the
 * adapter.
 */
package com.rallalio.englishstore.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rallalio.englishstore.R;
import com.rallalio.mylibrary.bean.v2.PackageItem;

public class VipDetailAdapter extends BaseQuickAdapter<PackageItem, BaseViewHolder>
{
    public VipDetailAdapter()
    {
        /**
         * 参数1：布局文件id
         */
        super(R.layout.vip_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, PackageItem dataBean)
    {
        baseViewHolder.setText(R.id.tvVipLevel,dataBean.getName());
        baseViewHolder.setText(R.id.tvWechatAmount,dataBean.getPrice_wechat());
        baseViewHolder.setText(R.id.tvAliAmount,dataBean.getPrice_alipay());
        // Both branches set a background because recycled rows would otherwise keep the highlight
        // from an earlier item.
        if (dataBean.isSelected()){
            baseViewHolder.setBackgroundResource(R.id.itemLayout,R.drawable.bg_232df_corners);
        }else {
            baseViewHolder.setBackgroundResource(R.id.itemLayout,R.drawable.bg_f3f3f3_5corners);
        }
        baseViewHolder.setVisible(R.id.imgVip, dataBean.isShow());
    }
}
