package com.hpplay.link;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hpplay.bean.CastDeviceInfo;
import com.sdk.res.R;

import java.util.ArrayList;
import java.util.List;

/** The cast window's device rows: the TV's name, a check on the picked one, a progress mark on the one connecting. */
class DeviceListAdapter extends BaseAdapter {

    private final Context context;
    private final List<CastDeviceInfo> devices = new ArrayList<>();
    private int selectedIndex = -1;
    private int connectIndex = -1;

    DeviceListAdapter(Context context) {
        this.context = context;
    }

    void setData(List<CastDeviceInfo> list, int selectedIndex) {
        devices.clear();
        if (list != null) {
            devices.addAll(list);
        }
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    void setNotifyConnectState(int connectIndex) {
        this.connectIndex = connectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public CastDeviceInfo getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.hpplay_list_item_layout, null);
        ((TextView) view.findViewById(R.id.item_textview)).setText(getItem(position).getHpplayLinkName());
        view.findViewById(R.id.item_progresbar).setVisibility(position == connectIndex ? View.VISIBLE : View.GONE);
        ImageView check = (ImageView) view.findViewById(R.id.item_imageview);
        check.setSelected(position == selectedIndex);
        check.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        return view;
    }
}
