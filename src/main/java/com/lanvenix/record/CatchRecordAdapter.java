package com.lanvenix.record;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.WwDollItemData;

import java.util.List;

/**
 * One catch record per row: who caught the doll and when.
 */
public class CatchRecordAdapter extends BaseQuickAdapter<WwDollItemData, BaseViewHolder> {

    public CatchRecordAdapter(List<WwDollItemData> data) {
        super(R.layout.claw_item_list_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WwDollItemData item) {
        helper.setText(R.id.name, item.getUser() == null ? "" : item.getUser().getNickName())
                .setText(R.id.time, item.getDateline());
        Glide.with(mContext).load(item.getUser() == null ? "" : item.getUser().getPortrait())
                .placeholder(R.drawable.claw_img_default_avatar)
                .error(R.drawable.claw_img_default_avatar)
                .into((ImageView) helper.getView(R.id.avatar_iv));
    }
}
