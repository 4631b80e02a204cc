package com.lanvenix.address;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvenix.R;
import com.prinonix.lib.sdk.bean.WwAddressInfo;

import java.util.ArrayList;

/**
 * The address manager's rows: receiver, phone, address, the default box, edit and delete (their
 * taps reach the list as child clicks).
 */
public class AddressAdapter extends BaseQuickAdapter<WwAddressInfo, BaseViewHolder> {

    public AddressAdapter() {
        super(R.layout.claw_item_address_edit, new ArrayList<WwAddressInfo>());
    }

    @Override
    protected void convert(BaseViewHolder helper, WwAddressInfo item) {
        helper.setText(R.id.name, item.getName())
                .setText(R.id.phone, item.getPhone())
                .setText(R.id.address, item.getWholeAddress())
                .setChecked(R.id.default_check_cb, item.isDefault())
                .addOnClickListener(R.id.default_check_cb, R.id.edit_tv, R.id.delete_tv);
    }
}
