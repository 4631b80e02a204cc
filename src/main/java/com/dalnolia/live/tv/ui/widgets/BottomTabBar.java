/*
 * Draws a four-tab bottom bar, keeps track of which tab is highlighted and reports tab changes to
 * one optional listener. The constructors inflate the layout, look up each tab's container, icon,
 * label and badge dot, and route container clicks to onClick. onClick either reports a reselect or
 * passes the tab to setChoseTab, which un-highlights the old tab through resetTabsToNormal,
 * highlights the new one and notifies the listener. Tab numbers are 1-based inside the class, but
 * the listener always receives 0-based indexes.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnolia.live.tv.R;

/**
 * 底部导航条，包含4个tab，支持4个角标红点位置展示，支持对每个Tab'进行选中高亮展示，点击可进行一定回调监听。 采用相对布局。
 *
 */
public class BottomTabBar extends FrameLayout implements View.OnClickListener {
    /**
     * Kept from initView so setChoseTab and resetTabsToNormal can load drawables and colors later.
     */
    private Context context;
    private RelativeLayout tabLayout1, tabLayout2, tabLayout3, tabLayout4;
    private ImageView tabIcon1, tabIcon2, tabIcon3, tabIcon4;
    private TextView tabLabel1, tabLabel2, tabLabel3, tabLabel4;

    /**
     * Badge dots looked up from the layout; setMessagePointVisibility skips any that findViewById
     * did not find.
     */
    private View messagePoint1, messagePoint2, messagePoint3, messagePoint4;

    /**
     * 1-based number of the highlighted tab; -1 until the first selection, so the first
     * setChoseTab call always goes ahead and resetTabsToNormal has nothing to restore.
     */
    private int currentTab = -1;
    /**
     * 1-based tab numbers used by setChoseTab and setMessagePointVisibility; listener callbacks
     * get these values minus one.
     */
    public static final int TAB_INDEX_1 = 1;
    public static final int TAB_INDEX_2 = 2;
    public static final int TAB_INDEX_3 = 3;
    public static final int TAB_INDEX_4 = 4;

    /**
     * Single listener, replaced by each setOnItemChangedListener call; while null, clicks and
     * selections still update the bar but report nothing.
     */
    private TabChangeListener listener;

    /**
     * Tab选中监听接口 Tab的点击事件只能通过此监听处理，不能通过自定义OnClick监听处理事件发生覆盖。
     */
    public interface TabChangeListener {
        /**
         * Receives the 0-based index (0 to 3) of a newly selected tab, whether the selection came
         * from a click or from a direct setChoseTab call.
         */
        public void onTabSelected(final int index);

        public void onTabReselected(final int index);
    }

    /**
     * 构造函数，初始化视图组件。
     * @param context
     */
    public BottomTabBar(Context context) {
        super(context);
        initView(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BottomTabBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * 初始化视图组件。
     * @param context
     */
    private void initView(Context context) {
        this.context = context;
        // Inflated with no parent, so the root's size comes from the params passed to addView at
        // the end of this method.
        View parentView = inflate(context, R.layout.bottom_tab_bar, null);
        tabLayout1 = (RelativeLayout) parentView.findViewById(R.id.layout_index_1);
        tabLayout2 = (RelativeLayout) parentView.findViewById(R.id.layout_index_2);
        tabLayout3 = (RelativeLayout) parentView.findViewById(R.id.layout_index_3);
        tabLayout4 = (RelativeLayout) parentView.findViewById(R.id.layout_index_4);

        tabIcon1 = (ImageView) parentView.findViewById(R.id.image_index_1);
        tabIcon2 = (ImageView) parentView.findViewById(R.id.image_index_2);
        tabIcon3 = (ImageView) parentView.findViewById(R.id.image_index_3);
        tabIcon4 = (ImageView) parentView.findViewById(R.id.image_index_4);

        tabLabel1 = (TextView) parentView.findViewById(R.id.text_index_1);
        tabLabel2 = (TextView) parentView.findViewById(R.id.text_index_2);
        tabLabel3 = (TextView) parentView.findViewById(R.id.text_index_3);
        tabLabel4 = (TextView) parentView.findViewById(R.id.text_index_4);

        messagePoint1 = parentView.findViewById(R.id.message_point_index_1);
        messagePoint2 = parentView.findViewById(R.id.message_point_index_2);
        messagePoint3 = parentView.findViewById(R.id.message_point_index_3);
        messagePoint4 = parentView.findViewById(R.id.message_point_index_4);

        // All four containers share this class as click handler; onClick tells them apart by view
        // id.
        tabLayout1.setOnClickListener(this);
        tabLayout2.setOnClickListener(this);
        tabLayout3.setOnClickListener(this);
        tabLayout4.setOnClickListener(this);

        addView(parentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置某项tab的角标红点显示与否。
     * @param index 某项tab的序号。
     * @param visibility 显示与否。
     */
    public void setMessagePointVisibility(int index, int visibility) {
        // Index is 1-based; values outside 1 to 4 are ignored. Visibility is passed straight to
        // View.setVisibility.
        switch (index) {
            case 1:
                if (messagePoint1 != null)
                    messagePoint1.setVisibility(visibility);
                break;
            case 2:
                if (messagePoint2 != null)
                    messagePoint2.setVisibility(visibility);
                break;
            case 3:
                if (messagePoint3 != null)
                    messagePoint3.setVisibility(visibility);
                break;
            case 4:
                if (messagePoint4 != null)
                    messagePoint4.setVisibility(visibility);
                break;
        }
    }

    /**
     * View.OnClick 实现点击事件的切换效果。
     * @param v 哪一个点击事件。
     */
    @Override
    public void onClick(View v) {
        // Clicking the tab that is already current fires onTabReselected with its 0-based index;
        // any other tab goes through setChoseTab. Example: with tab 1 current, tapping tab 3 calls
        // setChoseTab(3) and reports onTabSelected(2); tapping tab 3 again reports
        // onTabReselected(2).
        switch (v.getId()) {
            case R.id.layout_index_1:
                if (currentTab == TAB_INDEX_1) {
                    if (listener != null)
                        listener.onTabReselected(0);
                } else {
                    setChoseTab(TAB_INDEX_1);
                }
                break;
            case R.id.layout_index_2:
                if (currentTab == TAB_INDEX_2) {
                    if (listener != null)
                        listener.onTabReselected(1);
                } else {
                    setChoseTab(TAB_INDEX_2);
                }
                break;
            case R.id.layout_index_3:
                if (currentTab == TAB_INDEX_3) {
                    if (listener != null)
                        listener.onTabReselected(2);
                } else {
                    setChoseTab(TAB_INDEX_3);
                }
                break;
            case R.id.layout_index_4:
                if (currentTab == TAB_INDEX_4) {
                    if (listener != null)
                        listener.onTabReselected(3);
                } else {
                    setChoseTab(TAB_INDEX_4);
                }
                break;
        }
    }

    /**
     * 界面动态设置某项tab选中。
     * @param index 某项tab的渲染效果变化。
     */
    public void setChoseTab(int index) {
        // Selecting the current tab again does nothing here: no redraw and no callback.
        if (currentTab != index) {
            // Must run before currentTab is overwritten, because resetTabsToNormal uses the old
            // value to pick the one tab to restore.
            resetTabsToNormal();
            switch (index) {
                case TAB_INDEX_1:
                    currentTab = TAB_INDEX_1;
                    tabIcon1.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_tabbar_home_selected));
                    tabLabel1.setTextColor(ContextCompat.getColor(context, R.color.tab_select));
                    break;
                case TAB_INDEX_2:
                    currentTab = TAB_INDEX_2;
                    tabIcon2.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_tabbar_zhibo_selected));
                    tabLabel2.setTextColor(ContextCompat.getColor(context, R.color.tab_select));
                    break;
                case TAB_INDEX_3:
                    currentTab = TAB_INDEX_3;
                    tabIcon3.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_tabbar_guanzhu_selected));
                    tabLabel3.setTextColor(ContextCompat.getColor(context, R.color.tab_select));
                    break;
                case TAB_INDEX_4:
                    currentTab = TAB_INDEX_4;
                    tabIcon4.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.btn_tabbar_wode_selected));
                    tabLabel4.setTextColor(ContextCompat.getColor(context, R.color.tab_select));
                    break;
            }

            // Converts to the listener's 0-based index, so setChoseTab(4) reports
            // onTabSelected(3); other indexes send no callback.
            if (index >= 1 && index <= 4 && listener != null)
                listener.onTabSelected(index - 1);
        }
    }

    /**
     * 重置某项tab为常态。
     */
    private void resetTabsToNormal() {
        // Only the tab named by currentTab is restored, since setChoseTab highlights one tab at a
        // time; with currentTab at -1 nothing changes.
        if (currentTab == TAB_INDEX_1) {
            tabIcon1.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.btn_tabbar_home_normal));
            tabLabel1.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
        if (currentTab == TAB_INDEX_2) {
            tabIcon2.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.btn_tabbar_zhibo_normal));
            tabLabel2.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
        if (currentTab == TAB_INDEX_3) {
            tabIcon3.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.btn_tabbar_guanzhu_normal));
            tabLabel3.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
        if (currentTab == TAB_INDEX_4) {
            tabIcon4.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.btn_tabbar_wode_normal));
            tabLabel4.setTextColor(ContextCompat.getColor(context, R.color.tab_unselect));
        }
    }

    /**
     * onTouch事件发生覆盖，onTouch事件返回true即true，不让下层View有点击事件的机会。
     * @param event Touch事件。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch that reaches the bar itself, so taps on empty parts of the bar do
        // not pass through to views underneath; tab clicks are still handled by the containers'
        // own listeners.
        return true;
    }

    /**
     * 设置监听实现过程。
     * @param listener Tab改变监听器。
     */
    public void setOnItemChangedListener(TabChangeListener listener) {
        // Passing null removes the listener; the bar keeps its current highlight and does not
        // report the current tab to a newly set listener.
        this.listener = listener;
    }
}
