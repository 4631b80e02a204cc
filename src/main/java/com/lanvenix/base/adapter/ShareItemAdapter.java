package com.lanvenix.base.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.lanvenix.model.ShareItemFactory;

import java.util.List;

/**
 * The share sheet's targets: icon and name each.
 */
public class ShareItemAdapter extends BaseQuickAdapter<ShareItemFactory, BaseViewHolder> {

    public ShareItemAdapter(@LayoutRes int layoutResId, List<ShareItemFactory> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShareItemFactory item) {
        helper.setImageResource(R.id.share_icon, item.icon).setText(R.id.share_name, item.name);
    }
}
