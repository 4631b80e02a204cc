package com.lanvenix.input;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.lanvenix.models.HotWordEntity;

import java.util.List;

/**
 * The room's quick chat phrases, one chip each.
 */
public class HotWordAdapter extends BaseQuickAdapter<HotWordEntity, BaseViewHolder> {

    public HotWordAdapter(List<HotWordEntity> data) {
        super(R.layout.claw_flow_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotWordEntity item) {
        helper.setText(R.id.text, item.hotword);
    }
}
