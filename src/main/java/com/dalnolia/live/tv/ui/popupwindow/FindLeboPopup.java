package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastSender;
import com.hpplay.bean.CastDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The cast (screen mirroring) device finder of the landscape room: a searching line and the list
 * of devices found. Picking one sends ACTION_LEBO_LINK_EQUIPMENT with its index as
 * INTENT_LEBO_LIST_SELECTED, which the room passes to its presenter to connect. From landscape
 * ("hor") it sits at the right edge, from portrait at the bottom.
 */
public class FindLeboPopup extends PopupWindow {

    private final View anchor;
    private final boolean horizontal;
    private final TextView stateText;
    private final ArrayAdapter<String> adapter;

    public FindLeboPopup(Context context, View anchor, String horOrVer) {
        super(context);
        this.anchor = anchor;
        this.horizontal = "hor".equals(horOrVer);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xE6000000);
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        stateText.setPadding(0, 24, 0, 24);
        root.addView(stateText);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<>());
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent("ACTION_LEBO_LINK_EQUIPMENT");
            intent.putExtra("INTENT_LEBO_LIST_SELECTED", position);
            BroadcastSender.send(intent);
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        setWidth(horizontal ? context.getResources().getDisplayMetrics().widthPixels / 2 : ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : context.getResources().getDisplayMetrics().heightPixels / 2);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void show() {
        if (anchor != null && anchor.getWindowToken() != null) {
            showAtLocation(anchor, horizontal ? Gravity.RIGHT : Gravity.BOTTOM, 0, 0);
        }
    }

    public void onSearchStart() {
        stateText.setText("正在搜索可投屏设备...");
    }

    public void onSearchEnd() {
        stateText.setText(adapter.getCount() == 0 ? "未找到可投屏设备" : "请选择投屏设备");
    }

    /** Shows the devices in the order the search found them; the index picked is sent back. */
    public void setDevices(List<CastDeviceInfo> devices) {
        adapter.clear();
        if (devices != null) {
            for (CastDeviceInfo device : devices) {
                adapter.add(device.getHpplayLinkName());
            }
        }
        adapter.notifyDataSetChanged();
    }
}
