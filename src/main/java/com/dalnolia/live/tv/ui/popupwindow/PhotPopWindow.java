/*
 * Portrait counterpart of the landscape hot-word popup: a 250 by 155 dp list of strings that
 * reports the tapped position and then closes. initView creates the window and finds the list
 * view, then initData binds the two-argument Pop_hot_word_Adapter, and the constructor keeps that
 * order. On dismissal it only clears the selected state of the hosting activity's portrait
 * hot-word button. Unlike the landscape version, it does not call showTimeLand and does not
 * restyle the layout's panel background.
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
 * 功能描述:竖屏时 热词的  pop</b></br>
 **/
public class PhotPopWindow implements AdapterView.OnItemClickListener {
    /**
     * Optional; while it is null, a tap only closes the window.
     */
    private OnHotWordItemClickListener hotwordItemClickListener;
    private Context context;
    private List<String> list;
    public PopupWindow pop;
    private View mMenuView;
    private ListView mList;
    private FrameLayout mMenu;

    public PhotPopWindow(List<String> list, Context context) {
        this.list = list;
        this.context = context;
        initView();
        initData();
    }

    /**
     * 竖屏时  加载热词需要的  列表
     */
    public void initView() {
        pop = new PopupWindow(context);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.PopupHotAnimation);
        mMenuView = View.inflate(context, R.layout.hotpop, null);
        mMenu = (FrameLayout) mMenuView.findViewById(R.id.pop_parent);
        mList = (ListView) mMenuView.findViewById(R.id.lv_pop_hotword);

        pop.setWidth(pixelsUtils.dp2pxConvertInt(context, 250));
        pop.setHeight(pixelsUtils.dp2pxConvertInt(context, 155));

        pop.setContentView(mMenuView);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Throws ClassCastException unless the context is a TheLiveActivity.
                TheLiveActivity liveActivity = (TheLiveActivity) context;
                liveActivity.iv_thelive_hotword.setSelected(false);

            }
        });

    }

    public void initData() {
        Pop_hot_word_Adapter adapter = new Pop_hot_word_Adapter(context, list);
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener gets the tapped row view and its position before the window closes; this
        // interface's callback is named OnPhotWordItemClick, unlike the landscape one.
        if (hotwordItemClickListener != null) {
            hotwordItemClickListener.OnPhotWordItemClick(view, position);
        }
        pop.dismiss();
    }

    public void showPopWindow(View parent) {
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Opens below the anchor, shifted 5 dp right and 5 dp down; the window's size is fixed and
        // does not depend on the anchor.
        pop.showAsDropDown(parent, Utils.dip2px(5), Utils.dip2px(5));


    }


    public void setOnHotWordItemClickListener(OnHotWordItemClickListener itemClickListener) {
        this.hotwordItemClickListener = itemClickListener;
    }

    public interface OnHotWordItemClickListener {
        void OnPhotWordItemClick(View view, int position);
    }


}
