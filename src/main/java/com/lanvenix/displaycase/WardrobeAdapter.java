package com.lanvenix.displaycase;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.display.WwWardrobeModel;

import java.util.List;

/**
 * The showcase's dolls: picture, name and how many were caught.
 */
public class WardrobeAdapter extends BaseQuickAdapter<WwWardrobeModel, BaseViewHolder> {

    public WardrobeAdapter(List<WwWardrobeModel> data) {
        super(R.layout.claw_item_display_case, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WwWardrobeModel item) {
        helper.setText(R.id.name, item.getWawa() == null ? "" : item.getWawa().getName())
                .setText(R.id.count, "x" + item.getTotal());
        Glide.with(mContext).load(item.getWawa() == null ? "" : item.getWawa().getPicUrl())
                .placeholder(R.mipmap.claw_ic_dispay_fish_default)
                .error(R.mipmap.claw_ic_dispay_fish_default)
                .into((ImageView) helper.getView(R.id.img));
    }
}
