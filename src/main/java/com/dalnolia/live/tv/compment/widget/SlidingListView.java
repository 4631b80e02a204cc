/*
 * Hosts a room header with focus and share buttons above a tab strip and a ViewPager, whose
 * adapter pairs a left list of maps with a right rank list. The two lists arrive separately
 * through SetListData and SetRightData. A call that finds its side still null rebuilds the adapter
 * with both current lists, while later calls push the new list into the adapter and refresh the
 * matching inner adapter. Page selections and focus and share taps go to OnCallBack when one is
 * set. isTimeOut and SaveCacheTime limit refreshes to one per second.
 */
package com.dalnolia.live.tv.compment.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylarix.utils.image.FrescoUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.SlidingListviewAdapter;
import com.dalnolia.live.tv.model.RankModel;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/**
 * 左右滑动切换布局
 */
public class SlidingListView extends LinearLayout implements View.OnClickListener {

    private ViewPager mViewPage;
    private View view;
    private PagerSlidingTabStrip mTabSrtrip;
    private TextView tv_thelive_hostname, tv_thelive_describe;
    public TextView mFocus_Tx;
    private SimpleDraweeView iv_thelive_head;
    private RelativeLayout mlive_parent;
    private LinearLayout mRec_commentRight, mRec_commentLeft, layout_thelive_focus, layout_thelive_share;
    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;

    public ImageView mFocus_view;
    public Context context;
    public ViewPager mviewpager;

    private List<Map<String, Object>> Leftlist;
    private List<RankModel.Rank> rightList;
    private List<String> grift_list;
    private OnCallBack callBack;
    private Boolean isFirstPage = true;

    private SlidingListviewAdapter adapter;

    /**
     * selectpage receives the ViewPager index on each page selection, and focus and share fire on
     * the two header taps.
     */
    public interface OnCallBack {
        void selectpage(int posiong);

        void focus();

        void share();
    }

    /**
     * The unit is seconds, since it is compared with timestamps divided by 1000.
     */
    private static final long TIMEDISTANCE = 1;

    /**
     * Inflates nothing, so every view field and context stay null; the setters and createData need
     * the AttributeSet constructor.
     */
    public SlidingListView(Context context) {
        super(context);
    }

    public SlidingListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // context must be set before initView, because setOverflowShowingAlways reads it.
        this.context = context;
        initView();
    }

    public void initView() {
        setOverflowShowingAlways();
        // Inflated with no parent, so the root's layout attributes are dropped and addView gives
        // it this LinearLayout's default parameters.
        view = View.inflate(getContext(), R.layout.rec_sliding_listview, null);
        mlive_parent = (RelativeLayout) view.findViewById(R.id.layout_host_info);

        iv_thelive_head = (SimpleDraweeView) view.findViewById(R.id.iv_thelive_head);
        tv_thelive_hostname = (TextView) view.findViewById(R.id.tv_thelive_hostname);
        tv_thelive_describe = (TextView) view.findViewById(R.id.tv_thelive_describe);

        mFocus_view = (ImageView) view.findViewById(R.id.iv_thelive_focus);
        layout_thelive_focus = (LinearLayout) view.findViewById(R.id.layout_thelive_focus);
        layout_thelive_focus.setOnClickListener(this);
        layout_thelive_share = (LinearLayout) view.findViewById(R.id.layout_thelive_share);
        layout_thelive_share.setOnClickListener(this);
        mFocus_Tx = ((TextView) view.findViewById(R.id.tv_thelive_focus));
        dm = getResources().getDisplayMetrics();
        tabs = (PagerSlidingTabStrip) view.findViewById(R.id.pagertab);
        mviewpager = (ViewPager) view.findViewById(R.id.viewpager);
        mviewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                if (callBack != null) {
                    callBack.selectpage(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        addView(view);
    }

    /**
     * Writes false into ViewConfiguration's private sHasPermanentMenuKey field by reflection, so
     * the configuration reports no hardware menu key and action bars show the overflow button. If
     * the field is missing or inaccessible, the exception is printed and construction goes on.
     */
    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(context);
            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-run after every createData, because each call binds a new adapter. Sizes in dp and sp
     * become pixels for the current density and are cut down by the int cast: 0.5 dp at density 3
     * gives 1.5, stored as 1 px.
     */
    private void setTabsValue() {
        // 让tab的宽度一样等宽
        tabs.setShouldExpand(true);
        // 设置tab分隔线的颜色
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置tab底部线条的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 0.5f, dm));
        // 设置tab底部指示器的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置tab文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, dm));
        // 设置tab底部指示器的颜色
        tabs.setIndicatorColor(Color.parseColor("#FF5151"));
        // 设置选中tab文字的颜色(当ViewPager滑到当前Tab时,Tab的文字颜色)
        tabs.setSelectedTextColor(Color.parseColor("#FF2D2D"));
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
        // 设置文字颜色
        tabs.setTextColor(0x4c34373b);
    }

    /**
     * The first call builds the adapter. Later calls hand the list to the adapter and only notify
     * the left adapter, and any exception from that is swallowed. The adapter may be built while
     * the right list is still null.
     */
    public void SetListData(List<Map<String, Object>> list) {
        // A null argument leaves Leftlist null, so the next call rebuilds the adapter instead of
        // updating it.
        if (Leftlist == null) {
            Leftlist = list;
            createData();

        } else {
            Leftlist = list;
            try {
                adapter.setData(list);
                notifyLeft();
            } catch (Exception e) {

            }

        }
    }

    /**
     * Unlike the left side, an exception while updating is not caught and reaches the caller.
     */
    public void SetRightData(List<RankModel.Rank> list) {
        if (rightList == null) {
            rightList = list;
            createData();
        } else {
            rightList = list;
            adapter.setRightData(list);
            notifyRight();
        }
    }


    /**
     * Each call builds a new adapter and rebinds the tab strip. So SetListData followed by
     * SetRightData builds twice: first with a null right list, then with both lists.
     */
    public void createData() {
        adapter = new SlidingListviewAdapter(Leftlist, rightList, context);
        mviewpager.setAdapter(adapter);
        tabs.setViewPager(mviewpager);
        setTabsValue();
    }


    /**
     * Does nothing if no adapter exists yet or it has not made its inner list adapter.
     */
    public void notifyLeft() {
        if (adapter != null && adapter.getLeftAdapter() != null) {
            adapter.getLeftAdapter().notifyDataSetChanged();
        }
    }

    public void notifyRight() {
        if (adapter != null && adapter.getRightAdapter() != null) {
            adapter.getRightAdapter().notifyDataSetChanged();
        }

    }



    public void setCallBack(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * For a non-empty map, nick, title and avatar must all be present with non-null values, or
     * toString throws. An empty string keeps the previous text or image.
     */
    public void setInitData(Map<String, Object> room_info) {
        if (room_info == null || room_info.size() == 0) {
            return;
        }
        if (!TextUtils.isEmpty(room_info.get("nick").toString())) {
            tv_thelive_hostname.setText(room_info.get("nick").toString());
        }
        if (!TextUtils.isEmpty(room_info.get("title").toString())) {
            tv_thelive_describe.setText(room_info.get("title").toString());
        }
        if (!TextUtils.isEmpty(room_info.get("avatar").toString())) {
            FrescoUtils.displayAvatar(iv_thelive_head, room_info.get("avatar").toString());
        }
    }


    /**
     * Other ids are ignored, and with no callback set the taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_thelive_focus:
                if (callBack != null) {
                    callBack.focus();
                }
                break;
            case R.id.layout_thelive_share:
                if (callBack != null) {
                    callBack.share();
                }
                break;
        }
    }


    //最后一次刷新接口的时间戳
    private long lastTime;
    /**
     * lastTime of 0 means SaveCacheTime was never called. Times are whole seconds: a save at
     * 1000.9 s stores 1000, so a check at 1001.0 s already returns true after 0.1 s.
     */
    public boolean isTimeOut() {
        long curTimeStamps = System.currentTimeMillis() / 1000;
        return lastTime == 0 || curTimeStamps >= (lastTime + TIMEDISTANCE);
    }
    public void SaveCacheTime(){
        long curTimeStamps = System.currentTimeMillis() / 1000;
        lastTime = curTimeStamps;
    }
}
