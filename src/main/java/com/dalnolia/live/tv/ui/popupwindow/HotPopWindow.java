/*
 * Builds a fixed-size popup list of hot words for the landscape live screen and reports which word
 * was tapped. The constructor calls initView first, which creates the PopupWindow and finds the
 * list view. It then calls initData, which binds the string list to an adapter, so the list view
 * exists before it gets one. A tap passes the position to the optional listener and closes the
 * popup. Closing it reaches back into the hosting TheLiveActivity to clear its landscape hot-word
 * button and call showTimeLand.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.Pop_hot_word_Adapter;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.Utils;
import com.dalnolia.live.tv.utils.pixelsUtils;

import java.util.List;

/**
 * 功能描述:横屏时 热词的  pop</b></br>
 **/
public class HotPopWindow implements AdapterView.OnItemClickListener {
    private final Context context;
    private List<String> list;
    public PopupWindow pop;
    private View mMenuView;
    private ListView mList;
    private FrameLayout mMenu;
    /**
     * Optional; while it is null, a tap only closes the popup.
     */
    private HotPopWindow.OnHotWordItemClickListener hotwordItemClickListener;

    public HotPopWindow(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        initView();
        initData();
    }

    /**
     * 横屏时  加载热词需要的  列表
     */
    public void initView() {
        pop = new PopupWindow(context);

        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupHotAnimation);
        mMenuView = View.inflate(context, R.layout.hotpop, null);
        mMenu = (FrameLayout) mMenuView.findViewById(R.id.pop_parent);
        mMenu.setBackgroundResource(R.drawable.rect_live_hor_hotword);
        // 0.8f * 255 truncates to 204, so the panel background is about 80 percent opaque.
        mMenu.getBackground().setAlpha((int) (0.8f * 255));
        mList = (ListView) mMenuView.findViewById(R.id.lv_pop_hotword);

        // The popup is a fixed box of 250 by 155 dp, converted to pixels for the screen density,
        // and the list scrolls inside it.
        pop.setWidth(pixelsUtils.dp2pxConvertInt(context, 250));
        pop.setHeight(pixelsUtils.dp2pxConvertInt(context, 155));

        pop.setContentView(mMenuView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The cast requires the constructor's context to be a TheLiveActivity; any other
                // context makes dismissal throw ClassCastException.
                TheLiveActivity liveActivity = (TheLiveActivity) context;
                liveActivity.tv_full_thelive_hotword.setSelected(false);
                liveActivity.showTimeLand();
            }
        });

    }

    public void showPopWindow(View parent) {
        // Drops the popup below the anchor, nudged 5 dp right and 5 dp down.
        pop.showAsDropDown(parent, Utils.dip2px(5), Utils.dip2px(5));
    }

    public boolean isShow() {
        return pop.isShowing();
    }

    public void initData() {
        Pop_hot_word_Adapter adapter = new Pop_hot_word_Adapter(context, list, false);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before dismiss, so the activity updates made by the dismiss listener
        // happen after the caller has handled the tap.
        if (hotwordItemClickListener != null) {
            hotwordItemClickListener.OnHotWordItemClick(view, position);
        }
        pop.dismiss();
    }


    public void setOnHotWordItemClickListener(HotPopWindow.OnHotWordItemClickListener itemClickListener) {
        this.hotwordItemClickListener = itemClickListener;
    }

    public interface OnHotWordItemClickListener {
        void OnHotWordItemClick(View view, int position);
    }

}
