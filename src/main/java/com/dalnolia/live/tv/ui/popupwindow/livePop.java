/*
 * Builds a popup menu with two groups of named sources and shows it on the right edge of the
 * screen as soon as it is constructed. The constructor runs initView, which creates and shows the
 * window, and then initData, which adds one tappable text chip per map entry to one of two flow
 * layouts. The first group reports the flag "1" and the second reports "0". The starting name and
 * flag mark the current chip. Tapping a chip dismisses the popup and passes its src, name and
 * group flag to the registered CallBack.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.component.widget.FlowLayout;
import com.dalnolia.live.tv.utils.Utils;

import java.util.List;
import java.util.Map;

public class livePop {
    public PopupWindow pop;
    private LinearLayout mMenu;
    private RelativeLayout view;
    private View mMenuView;
    private Context context;
    private ListView mPopList;
    /**
     * Each map must hold non-null "name" and "src" entries, because initData calls toString on
     * both.
     */
    private List<Map<String, Object>> wxlist, baidulist;
    private LinearLayout mLayout;
    private FlowLayout mFlowLayout;
    private CallBack mCallBack;
    /**
     * initName and isWs pick which chip starts highlighted; isWs is read as "1" for the wxlist
     * group or "0" for the baidulist group.
     */
    private String initName;
    private String isWs;
    private FlowLayout mBaiduFlowLayout;

    /**
     * The popup is already on screen when this returns, so SetCallBack can only take effect for
     * taps made after it is called.
     */
    public livePop(List<Map<String, Object>> wxlist, List<Map<String, Object>> baidulist, Context context, String initName, String isWs) {
        this.wxlist = wxlist;
        this.baidulist = baidulist;
        this.context = context;
        this.initName = initName;
        this.isWs = isWs;
        initView();
        initData();
    }

    public void initView() {
        pop = new PopupWindow(context);
        // The popup is given a background drawable alongside the outside-touchable setting so that
        // touches outside it can close it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupAnimation);
        mMenuView = View.inflate(context, R.layout.livepop, null);
        mMenu = (LinearLayout) mMenuView.findViewById(R.id.pop_parent);
        // 130 out of 255 makes the menu background partly see-through.
        mMenu.getBackground().setAlpha(130);
        mLayout = (LinearLayout) mMenuView.findViewById(R.id.pop_layout);
        // The second group's section is hidden when its list is empty, so no empty heading shows.
        if (baidulist.size() != 0) {
            mLayout.setVisibility(View.VISIBLE);
        } else {
            mLayout.setVisibility(View.GONE);
        }
        mFlowLayout = (FlowLayout) mMenuView.findViewById(R.id.ws_layout);
        mBaiduFlowLayout = (FlowLayout) mMenuView.findViewById(R.id.baidu_layout);
        pop.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        pop.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        pop.setContentView(mMenuView);
        int[] location = new int[2];
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // showAtLocation runs during construction, before initData has added any chips; the
        // offsets come from a new int array, so both are zero.
        pop.showAtLocation(mMenuView,
                Gravity.RIGHT, location[0], location[1]);
    }

    public void initData() {
        for (int i = 0; i < wxlist.size(); i++) {
            FrameLayout convertView = (FrameLayout) View.inflate(context, R.layout.pop_text_item, null);
            final String name = wxlist.get(i).get("name").toString();
            final String src = wxlist.get(i).get("src").toString();
            final TextView txt_quility = (TextView) convertView.findViewById(R.id.ChooseCity_tx);
            txt_quility.setText(name);
            // A chip is marked only when both its name and its group flag match, so the same name
            // in the other group stays plain. For example, initName "HD" with isWs "1" highlights
            // "HD" in wxlist but not in baidulist.
            if (name.equals(initName) && isWs.equals("1")) {
                txt_quility.setTextColor(context.getResources().getColor(R.color.live_selected));
                convertView.setSelected(true);
            }
            // Each chip gets an 8 dp margin on all four sides, converted to pixels by
            // Utils.dip2px.
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(convertView.getMeasuredWidth(), convertView.getMeasuredHeight());
            int params = Utils.dip2px(8);
            layoutParams.setMargins(params, params, params, params);
            convertView.setLayoutParams(layoutParams);
            mFlowLayout.addView(convertView);
            txt_quility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped text turns blue before the popup closes, and the callback fires
                    // only if one was set.
                    txt_quility.setTextColor(context.getResources().getColor(R.color.blue));
                    pop.dismiss();
                    if (mCallBack != null) {
                        mCallBack.getSrc(src, name, "1");
                    }
                }
            });
        }
        for (int i = 0; i < baidulist.size(); i++) {
            FrameLayout convertView = (FrameLayout) View.inflate(context, R.layout.pop_text_item, null);
            final TextView txt_quility = (TextView) convertView.findViewById(R.id.ChooseCity_tx);
            final String name = baidulist.get(i).get("name").toString();
            final String src = baidulist.get(i).get("src").toString();
            txt_quility.setText(name);
            // This loop mirrors the first one for the second list, using flag "0" for matching and
            // reporting.
            if (name.equals(initName) && isWs.equals("0")) {
                txt_quility.setTextColor(context.getResources().getColor(R.color.live_selected));
                convertView.setSelected(true);
            }
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(convertView.getMeasuredWidth(), convertView.getMeasuredHeight());
            int params = Utils.dip2px(8);
            layoutParams.setMargins(params, params, params, params);
            convertView.setLayoutParams(layoutParams);
            mBaiduFlowLayout.addView(convertView);
            txt_quility.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    txt_quility.setTextColor(context.getResources().getColor(R.color.blue));
                    pop.dismiss();
                    if (mCallBack != null) {
                        mCallBack.getSrc(src, name, "0");
                    }
                }
            });
        }
    }

    /**
     * This stores the only listener; calling it again replaces the earlier one.
     */
    public void SetCallBack(CallBack mCallBack) {
        this.mCallBack = mCallBack;
    }

    /**
     * This receives the chosen source URL string, its display name, and "1" or "0" for the group
     * it came from.
     */
    public interface CallBack {
        public void getSrc(String Src, String name, String isWs);

    }
}
