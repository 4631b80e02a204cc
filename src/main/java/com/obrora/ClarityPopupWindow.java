package com.obrora;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.VideoQualityModel;
import com.dalnolia.live.tv.model.VideoRoadLineModel;

import java.util.List;

/**
 * Clarity picker of the landscape player: every road line with its qualities, at the right edge
 * of the anchor. A pick goes out as BROAD_CHANGE_CLARITY_VIDEO_QUALITY (extra "qualitymodel").
 */
public class ClarityPopupWindow extends PopupWindow {

    private final Context context;
    private final View anchor;
    private final LinearLayout content;

    public ClarityPopupWindow(Context context, View anchor) {
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        this.context = context;
        this.anchor = anchor;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setBackgroundColor(0xCC000000);
        setContentView(content);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setRoadList(List<VideoRoadLineModel> roads) {
        content.removeAllViews();
        if (roads == null) {
            return;
        }
        for (VideoRoadLineModel road : roads) {
            SparseArray<VideoQualityModel> qualities = road.qulityList;
            for (int i = 0; qualities != null && i < qualities.size(); i++) {
                final VideoQualityModel quality = qualities.valueAt(i);
                TextView item = new TextView(context);
                item.setText(roads.size() > 1 ? road.name + " " + quality.name : quality.name);
                item.setTextColor(0xFFFFFFFF);
                item.setPadding(40, 24, 40, 24);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent("BROAD_CHANGE_CLARITY_VIDEO_QUALITY");
                        intent.putExtra("qualitymodel", quality);
                        BroadcastHelper.sendIntent(intent);
                        dismiss();
                    }
                });
                content.addView(item);
            }
        }
    }

    public void showPopup() {
        showAtLocation(anchor, Gravity.END | Gravity.CENTER_VERTICAL, 0, 0);
    }
}
