package com.lanvenix.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.WwAddressInfo;

import java.util.List;

/**
 * The rows of the address picker: receiver, phone, address and a mark on the default one.
 */
public class ChooseAddressAdapter extends BaseQuickAdapter<WwAddressInfo, BaseViewHolder> {

    public ChooseAddressAdapter(List<WwAddressInfo> data) {
        super(R.layout.claw_item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WwAddressInfo item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, item.getPhone())
                .setText(R.id.address, item.getWholeAddress())
                .setGone(R.id.default_tag, item.isDefault());
    }
}
