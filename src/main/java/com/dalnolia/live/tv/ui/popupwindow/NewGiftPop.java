/*
 * Builds and at once shows a bottom-anchored gift panel for a live room, with different looks and
 * page sizes for portrait and landscape. The constructor first inflates and shows the window, then
 * fills its ViewPager. The gift props are split into pages of 6 in portrait or 12 in landscape and
 * handed to LiveGridAdapter together with a MesModel that the send button later reads. If no gift
 * model was supplied, LoadingHandler animates loading dots until the window is dismissed. The
 * visible page index is kept in SharedPreferences under the key "page", and sending or recharging
 * first checks the application's login flag.
 */
package com.dalnolia.live.tv.ui.popupwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.adapter.LiveGridAdapter;
import com.dalnolia.live.tv.compment.widget.AutoViewPager;
import com.dalnolia.live.tv.compment.widget.CirclePageIndicator;
import com.dalnolia.live.tv.model.GriftModel;
import com.dalnolia.live.tv.model.MesModel;
import com.dalnolia.live.tv.ui.activity.LoginActivity;
import com.dalnolia.live.tv.ui.activity.NewRechargeActivity;
import com.dalnolia.live.tv.ui.live.TheLiveActivity;
import com.dalnolia.live.tv.utils.SharedPreferencesHelper;
import com.dalnolia.live.tv.utils.TextFormatUtils;
import com.dalnolia.live.tv.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 新版礼物
 */

public class NewGiftPop implements View.OnClickListener {
    /**
     * Delay in milliseconds between loading-dot frames; LOADING_WHAT is the only message code
     * LoadingHandler acts on.
     */
    private static final long DELAY_TIME = 333;
    private static final int LOADING_WHAT = 1;
    private Context context;

    private List<Map<String, Object>> gift_list;
    private View view;
    private PopupWindow pop;
    private View mSend_song;

    private Animation animation;

    private TheLiveActivity liveActivity;
    private View mrecharge;
    public TextView tv_pop_sendgift_seek;
    public TextView tv_pop_sendgift_neiku;
    private AutoViewPager mViewPage;
    private CirclePageIndicator mIndicator;

    private GriftModel mgriftModel;
    private LiveGridAdapter mAutoAdapter2;
    private View mLlLoading;
    private TextView mTvLoading;
    private LinearLayout mPop;

    /**
     * Created only when no gift model is given; it stays null otherwise, which the dismiss
     * listener checks.
     */
    LoadingHandler mHandler;
    /**
     * Handed to LiveGridAdapter and read by the send button; a getValue2() of 0 counts as no gift
     * chosen.
     */
    private MesModel mesModel;
    /**
     * The two header counts are read only during construction and formatted with textToKFormat.
     */
    private int neiku;
    private int seekNum;
    /**
     * True for the portrait layout; it picks the colours, the page size, the pager height and
     * whether dismissal calls showTimeLand.
     */
    private boolean isporiat;


    public NewGiftPop(GriftModel mgriftModel, Context context, TheLiveActivity liveActivity, int seekNum, int neiku, boolean isporiat) {
        this.liveActivity = liveActivity;
        this.mgriftModel = mgriftModel;
        this.context = context;
        this.seekNum = seekNum;
        this.neiku = neiku;
        this.isporiat = isporiat;
        mesModel = new MesModel();
        // Order matters: initDetailData creates the pager and loading views that initData then
        // fills or animates.
        initDetailData();
        initData();
    }


    /**
     * 初始化礼物弹窗并显示
     */
    public void initDetailData() {
        pop = new PopupWindow(context);
        pop.setBackgroundDrawable(new BitmapDrawable());
        view = View.inflate(context, R.layout.pop_new_gift, null);

        RelativeLayout mBack_rl = (RelativeLayout) view.findViewById(R.id.webview_parent);
        mPop = (LinearLayout) view.findViewById(R.id.webview_popup);
        mViewPage = (AutoViewPager) view.findViewById(R.id.view_pager);

        mLlLoading = view.findViewById(R.id.ll_loading);
        mTvLoading = (TextView) view.findViewById(R.id.tv_loading);

        //设置礼物列表背景色
        if (!isporiat) {
            view.findViewById(R.id.middle_line).setVisibility(View.VISIBLE);
            mPop.setBackgroundColor(Color.parseColor("#000000"));
            mPop.getBackground().setAlpha(220);
        } else {
            view.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
            mPop.findViewById(R.id.rl_top).setBackgroundColor(Color.WHITE);
            mViewPage.setBackgroundColor(Color.parseColor("#F5F5F5"));
        }

        if (!isporiat) {
            // The cast assumes the pager's parent in pop_new_gift is a FrameLayout; in landscape
            // the pager is held to 72 dp high.
            params = (FrameLayout.LayoutParams) mViewPage.getLayoutParams();
            params.height = Utils.dip2px(72);
            mViewPage.setLayoutParams(params);
        }

        mSend_song = view.findViewById(R.id.tv_pop_sendgift_song);
        mSend_song.setOnClickListener(this);
        mrecharge = view.findViewById(R.id.tv_pop_sendgift_recharge);
        mrecharge.setOnClickListener(this);

        tv_pop_sendgift_seek = (TextView) view.findViewById(R.id.tv_pop_sendgift_seek);
        // The counts are set only here; later updates have to go through these public text views.
        tv_pop_sendgift_seek.setText(TextFormatUtils.textToKFormat("" + seekNum));
        tv_pop_sendgift_neiku = (TextView) view.findViewById(R.id.tv_pop_sendgift_neiku);
        tv_pop_sendgift_neiku.setText(TextFormatUtils.textToKFormat("" + neiku));

        if (isporiat) {
            tv_pop_sendgift_seek.setTextColor(context.getResources().getColor(R.color.text_01));
            tv_pop_sendgift_neiku.setTextColor(context.getResources().getColor(R.color.text_01));
        }

        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPop.startAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_translate_in));

        // The window is shown during construction, so a new instance is visible as soon as it
        // exists; the slide-in animation is started on the panel just before.
        pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

        // Taps on the outer container close the window and stop any slide animation still running.
        mBack_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
                mPop.clearAnimation();
            }
        });
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TheLiveActivity liveActivity = (TheLiveActivity) context;
                // Stops the dot animation; without this LoadingHandler would keep rescheduling
                // itself after the window is gone.
                if (mHandler != null) {
                    mHandler.removeMessages(LOADING_WHAT);
                }
                if (!isporiat) {
                    liveActivity.showTimeLand();
                }

            }
        });
    }

    /**
     * Both lists are reused: AllListItem is cleared and returned on every call, and listitem only
     * counts items toward the page being filled.
     */
    private ArrayList<List<GriftModel.DataGrift.Prop>> AllListItem = new ArrayList<>();
    private ArrayList<GriftModel.DataGrift.Prop> listitem = new ArrayList<>();

    /**
     * 把数据加工成方便viewpage使用的数据
     * 每页固定加载 竖屏6个礼物  横屏12个
     */
    public ArrayList<List<GriftModel.DataGrift.Prop>> getNewAutoList(List<GriftModel.DataGrift.Prop> AutoList) {
        if (isporiat) {
            int j = 0;
            AllListItem.clear();
            for (int i = 0; i < AutoList.size(); i++) {
                listitem.add(AutoList.get(i));
                if (listitem.size() == 6) {
                    j++;
                    // Each full page is a subList view of AutoList covering the last 6 indices, so
                    // pages stay backed by the input list.
                    AllListItem.add(AutoList.subList(i - 5, i + 1));
                    listitem.clear();
                }
                // Closes a short last page once the counted items reach the end. With 8 items,
                // page one (0..5) is added at i = 5 and j becomes 1; at i = 7, 1*6 + 2 equals 8,
                // so subList(6, 8) becomes page two. With exactly 6 items the sum also equals 6 at
                // i = 5, but listitem was just cleared, so the size check blocks an empty extra
                // page. An empty input gives no pages.
                if (j * 6 + listitem.size() == AutoList.size() && listitem.size() != 0) {
                    AllListItem.add(AutoList.subList(j * 6, i + 1));
                    listitem.clear();
                }
            }
        } else {
            int j = 0;
            AllListItem.clear();
            for (int i = 0; i < AutoList.size(); i++) {
                listitem.add(AutoList.get(i));
                if (listitem.size() == 12) {
                    j++;
                    AllListItem.add(AutoList.subList(i - 11, i + 1));
                    listitem.clear();
                }
                // Same rule with 12 per page: 15 items give pages 0..11 and 12..14, and 24 items
                // give exactly two full pages.
                if (j * 12 + listitem.size() == AutoList.size() && listitem.size() != 0) {
                    AllListItem.add(AutoList.subList(j * 12, i + 1));
                    listitem.clear();
                }
            }
        }
        return AllListItem;
    }

    /**
     * Collects every prop before paging; the pages built from it are views backed by this list.
     */
    private ArrayList<GriftModel.DataGrift.Prop> NewListItem = new ArrayList<>();
    /**
     * Set in initDetailData in landscape only, to hold the pager's layout params while its height
     * is changed.
     */
    private FrameLayout.LayoutParams params;

    /**
     * 加载礼物数据
     */
    public void initData() {
        if (mgriftModel != null) {
            // Every prop is paged through getNewAutoList.
            for (int i = 0; i < mgriftModel.data.prop.size(); i++) {
                NewListItem.add(mgriftModel.data.prop.get(i));
            }
            ArrayList<List<GriftModel.DataGrift.Prop>> newAutoList = getNewAutoList(NewListItem);
            mAutoAdapter2 = new LiveGridAdapter(liveActivity, context, newAutoList, mesModel, isporiat);
            mViewPage.setAdapter(mAutoAdapter2);
            // The stored page is reset to "0" each time the panel is built, and onPageSelected
            // then keeps it matching the visible page as a decimal string.
            SharedPreferencesHelper.getInstance(context).putStringValue("page", "0");
            mViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    SharedPreferencesHelper.getInstance(context).putStringValue("page", "" + position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } else {
            // Without a gift model the pager gets no adapter; the loading view starts at "." and
            // the handler cycles it from there.
            mLlLoading.setVisibility(View.VISIBLE);
            mTvLoading.setText(".");
            mHandler = new LoadingHandler();
            mHandler.sendEmptyMessageDelayed(LOADING_WHAT, DELAY_TIME);

        }

    }

    public boolean isShown() {
        return pop.isShowing();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pop_sendgift_song:
                if (isLogin()) {
                    // Sending needs a login and a chosen gift; the four MesModel values go
                    // straight to sendBarrage, and the window stays open afterwards.
                    if (mesModel.getValue2() == 0) {
                        Toast.makeText(FrameApplication.getApp(), "请选择礼物", Toast.LENGTH_LONG).show();
                        return;
                    }
                    liveActivity.sendBarrage(mesModel.isValue1(), mesModel.getValue2(), mesModel.isValue3(), mesModel.getValue4());
                } else {
                    // Logged-out users are sent to the login screen and the panel is closed.
                    context.startActivity(new Intent(context, LoginActivity.class));
                    pop.dismiss();
                }
                break;
            case R.id.tv_pop_sendgift_recharge:
                if (isLogin()) {
                    // Logs an analytics event before opening the recharge screen; the panel closes
                    // on both branches.
                    MobclickAgent.onEvent(context, "gift_recharge_click");
                    Intent intent = new Intent();
                    intent.setClass(context, NewRechargeActivity.class);
                    context.startActivity(intent);
                    pop.dismiss();
                } else {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    pop.dismiss();
                }
                break;
        }
    }

    //是否已经登录
    private boolean isLogin() {
        // Reads the login flag from the application object, which must be a FrameApplication for
        // the cast to succeed.
        FrameApplication app = (FrameApplication) liveActivity.getApplication();
        return app.getIsLogin();
    }

    /**
     * The default Handler constructor binds it to the Looper of the thread that creates it, here
     * the constructor's thread.
     */
    class LoadingHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOADING_WHAT:
                    // Advances the dots from "." to ".." to "..." and back to "."; any other text
                    // is left as it is but the message is still reposted.
                    String text = mTvLoading.getText().toString();
                    if (text.equals(".")) {
                        mTvLoading.setText("..");
                    } else if (text.equals("..")) {
                        mTvLoading.setText("...");
                    } else if (text.equals("...")) {
                        mTvLoading.setText(".");
                    }

                    mHandler.sendEmptyMessageDelayed(LOADING_WHAT, DELAY_TIME);
                    break;
            }
        }
    }
}
