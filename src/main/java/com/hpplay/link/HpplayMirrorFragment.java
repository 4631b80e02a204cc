/*
 * Shows the receiver list as a Fragment: a ListView whose header row is the phone itself, followed
 * by the cached receivers. setNotifyDataSetChanged and setNotifyConnectState refresh it. Data may
 * arrive before the view exists; it is buffered in deviceList and handed to the adapter in
 * onViewCreated. The selection callback and the header's selected flag are static, so every
 * instance shares them until onDestroy resets them.
 */
package com.hpplay.link;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sdk.res.R;
import com.hpplay.bean.CastDeviceInfo;
import com.hpplay.callback.HpplayListDeviceCallBack;
import com.hpplay.util.CastDeviceManager;
import com.hpplay.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 窗口设备列表
 */

public class HpplayMirrorFragment extends Fragment {
    private ListView listView;
    DeviceListAdapter deviceAdapter;
    List<CastDeviceInfo> deviceList = new ArrayList<>();
    /**
     * Static, so the newest setHpplayDeviceCallBack call wins for all instances; cleared in
     * onDestroy.
     */
    static HpplayListDeviceCallBack deviceCallBack;
    private static boolean isDeviceSelected;
    ImageView checkImage;
    /**
     * -1 means no receiver row is selected.
     */
    int selectedIndex = -1;

    public void setHpplayDeviceCallBack(HpplayListDeviceCallBack mDeviceCallBack, boolean isDeviceSelected) {
        deviceCallBack = mDeviceCallBack;

        LogUtil.log("HpplayMirrorFragment", (deviceCallBack == null) + "---setHpplayDeviceCallBack---");
        // Assigns the static field through this, so it affects every instance.
        this.isDeviceSelected = isDeviceSelected;
    }

    /**
     * @param connectIndex 连接状态回调，主要用于HpplayListAdapter调用
     */
    public void setNotifyConnectState(int connectIndex) {
        LogUtil.log("HpplayMirrorFragment", "---setNotifyConnectState---");
        if (deviceAdapter != null)
            deviceAdapter.setNotifyConnectState(connectIndex);
    }

    /**
     * @param list         设备列表
     * @param isRemoveCast 接收端是否不可用
     */
    public void setNotifyDataSetChanged(List<CastDeviceInfo> list, boolean isRemoveCast) {
        // The list is copied, so later changes to the caller's list are not seen; a null list
        // throws from addAll.
        deviceList.clear();
        deviceList.addAll(list);
        // The header check mark is hidden only when the receiver was removed, the view exists and
        // deviceState is 2.
        if (isRemoveCast && checkImage != null && (CastDeviceManager.deviceState == 2)) {
            checkImage.setVisibility(View.GONE);
        }
        LogUtil.log("HpplayMirrorFragment", deviceList.size() + "--setnotifyDataSetChanged---" + HpplayLinkControl.getInstance().getPushType());
        if (deviceAdapter != null) {
            // The selection survives only in ONLY_MIRROR mode with deviceState other than 2;
            // ALL_PUSH, or state 2, resets it to -1.
            if (HpplayLinkControl.getInstance().getPushType() != HpplayLinkControl.ONLY_MIRROR ||
                    CastDeviceManager.deviceState == 2)
                selectedIndex = -1;
            deviceAdapter.setData(deviceList, selectedIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.log("HpplayMirrorFragment", "--onActivityResult---");

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.hpplay_deivce_list_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtil.log("HpplayMirrorFragment", deviceList.size() + "---onViewCreated---");
        listView = (ListView) view.findViewById(R.id.hpplay_fragment_listview);
        deviceAdapter = new DeviceListAdapter(getActivity());
        listView.setAdapter(deviceAdapter);
        // Seeds from the shared device cache only when no list arrived before the view was
        // created.
        if (deviceList.size() == 0) deviceList.addAll(CastDeviceManager.getInstance().getDeviceList());
        LogUtil.log("HpplayMirrorFragment", deviceList.size() + "--1-onViewCreated---" + (deviceCallBack == null));

        deviceAdapter.setData(deviceList, selectedIndex);
        View headerView = View.inflate(getActivity(), R.layout.hpplay_list_item_layout, null);
        TextView textView = (TextView) headerView.findViewById(R.id.item_textview);
        ImageView typeImage = (ImageView) headerView.findViewById(R.id.item_type_progresbar);
        typeImage.setImageResource(R.drawable.hpplay_phone_icon);
        textView.setText(Build.MODEL + "" );
        headerView.findViewById(R.id.item_progresbar).setVisibility(View.GONE);
        checkImage = (ImageView) headerView.findViewById(R.id.item_imageview);
        headerView.setOnClickListener(new HeaderClickListener(this));
        // The header is marked only when setHpplayDeviceCallBack was last called with
        // isDeviceSelected true.
        if (isDeviceSelected) {
            checkImage.setSelected(true);
            checkImage.setVisibility(View.VISIBLE);
        }
        // As a header it takes position 0, so the first receiver row is at position 1 in item
        // clicks.
        listView.addHeaderView(headerView);
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.log("HpplayMirrorFragment", "-----onDestroy---");
        deviceAdapter = null;
        listView = null;
        deviceCallBack = null;
        isDeviceSelected = false;
    }

}
