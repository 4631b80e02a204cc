package com.hpplay.link;

import android.view.View;
import android.widget.AdapterView;

import com.hpplay.bean.CastDeviceInfo;

/** A TV row was picked (positions count the phone header as 0): marks it and tells the window's callback. */
final class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final HpplayMirrorFragment fragment;

    ListItemClickListener(HpplayMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int index = position - 1;
        if (index < 0 || index >= fragment.deviceList.size()) {
            return;
        }
        CastDeviceInfo device = fragment.deviceList.get(index);
        fragment.selectedIndex = index;
        if (fragment.checkImage != null) {
            fragment.checkImage.setSelected(false);
            fragment.checkImage.setVisibility(View.GONE);
        }
        if (fragment.deviceAdapter != null) {
            fragment.deviceAdapter.setData(fragment.deviceList, index);
        }
        if (HpplayMirrorFragment.deviceCallBack != null) {
            HpplayMirrorFragment.deviceCallBack.onDeviceSelected(index, device);
        }
    }
}
