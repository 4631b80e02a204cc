package com.hpplay.link;

import android.view.View;

/** The list header is this phone: picking it drops the TV choice and tells the window's callback (no device). */
final class HeaderClickListener implements View.OnClickListener {

    private final HpplayMirrorFragment fragment;

    HeaderClickListener(HpplayMirrorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectedIndex = -1;
        if (fragment.checkImage != null) {
            fragment.checkImage.setSelected(true);
            fragment.checkImage.setVisibility(View.VISIBLE);
        }
        if (fragment.deviceAdapter != null) {
            fragment.deviceAdapter.setData(fragment.deviceList, -1);
        }
        if (HpplayMirrorFragment.deviceCallBack != null) {
            HpplayMirrorFragment.deviceCallBack.onDeviceSelected(-1, null);
        }
    }
}
