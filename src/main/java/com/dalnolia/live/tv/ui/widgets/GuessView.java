/*
 * Hosts the guessing panel: a betting page (tabs plus a two-page pager) and an exchange page where
 * diamonds are traded for guess chips, with only one page visible at a time. Every balance text is
 * read from UserInfoCache and formatted by formatCoins. loadRichData refetches balances from the
 * server after 100 ms, stores them with UserCache.setRich and redraws on the UI thread. It is
 * triggered by a successful exchange, a recharge broadcast, a winning GuessWin socket message, a
 * negative chip count in a CoinsChangedEvent, and resetAndRefresh. EventBus and socket
 * registration follow attach and detach; the broadcast receiver is registered at construction and
 * released on detach.
 */
package com.dalnolia.live.tv.ui.widgets;
import la.ixlevel.live.callback.UserInfoCache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sylarix.FrameApplication;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.databinding.ViewGuessBinding;
import com.dalnolia.live.tv.ui.popupwindow.GuessRulePopupWindow;
import com.dalnolia.live.tv.ui.popupwindow.GuessTipPopupWindow;
import com.dalnolia.live.tv.utils.events.CoinsChangedEvent;
import com.cydezo.lib.util.NumberUtils;

import la.ixlevel.live.cache.UserCache;
import la.ixlevel.live.http.ApiClient;
import la.ixlevel.live.http.ApiUrls;
import la.ixlevel.live.proto.gateway.GuessWin;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;
import la.ixlevel.live.ui.activities.BrowserActivity;
import la.ixlevel.live.utils.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import la.ixlevel.live.utils.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 竞猜功能的view
 */

public class GuessView extends FrameLayout implements View.OnClickListener, BroadcastListener{

    private static String TAG = GuessView.class.getSimpleName();

    /**
     * Generated binding for view_guess; every text update below goes through its header and
     * exchangeLayout children.
     */
    private ViewGuessBinding binding;

    /**
     * Betting page root, binding.guessLayout; showBettingPage and showBankerPage keep exactly one
     * of these two visible.
     */
    private View topView;
    /**
     * Root of the exchange layout, shown in place of topView while diamonds are exchanged.
     */
    private View bankerView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private GuessPagerAdapter pagerAdapter;

    /**
     * Diamonds to spend, parsed from the selected chip's tag; stays 0 until a tagged chip is
     * selected, and redeemChips refuses 0 or less.
     */
    private int redeemCount;

    private boolean autoRefresh = true;
    /**
     * Created on the first togglePopup call and reused afterwards, so later calls keep the first
     * anchor view.
     */
    private GuessRulePopupWindow popupWindow;

    public GuessView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public GuessView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GuessView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Listens for the recharge-success action; registered once in initView and unregistered in
     * onDetachedFromWindow.
     */
    ListBroadCastReceiver broadcastReceiver;
    protected void initView(Context context) {

        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_ACTION_RECHARGE_SUC");
        broadcastReceiver.register();

        // The final true attaches the inflated layout to this view, so no addView call is needed.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess, this, true);

        // Initial texts come from cached values only; fresh server values arrive later through
        // loadRichData.
        binding.header.guessChips.setText(formatCoins(UserInfoCache.getChips()));
        binding.exchangeLayout.guessRichText.setText(formatCoins(UserInfoCache.getYuanbao()));
        binding.exchangeLayout.currentCoinsText.setText("当前："+formatCoins(UserInfoCache.getChips())+"竞猜币");

        binding.header.helpButton.setOnClickListener(this);
        // Gives the exchange layout's binding a reference to this view, so expressions in that
        // layout can call back into it.
        binding.exchangeLayout.setGuessView(this);

        topView = binding.guessLayout;
        bankerView = binding.exchangeLayout.getRoot();
        binding.exchangeLayout.backButton.setOnClickListener(this);

        tabLayout = binding.header.tabLayout;
        viewPager = binding.viewPager;
        binding.header.helpButton.setOnClickListener(this);
        binding.header.guessChips.setOnClickListener(this);
        binding.header.exchangeButton.setOnClickListener(this);

        pagerAdapter = new GuessPagerAdapter();
        // With only two pages, a limit of 2 keeps both pages alive, so the adapter, which does not
        // override destroyItem, never has a page taken down.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);
        // Tab titles are taken from GuessPagerAdapter.getPageTitle.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Selecting the default chip sets the starting redeemCount and fills the exchange texts
        // before the user picks anything.
        selectChip(binding.exchangeLayout.defaultChip);

    }

    /** 切换弹窗的显示 */
    public void togglePopup(View view) {
        if (popupWindow == null) {
            popupWindow = new GuessRulePopupWindow(getContext(), view);
        }
        if (!popupWindow.isShowing()) {
            popupWindow.show();
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Single selection among siblings: the given view is selected and every other child of its
     * parent is cleared. The parent must be a ViewGroup. A tag such as "10" gives redeemCount 10,
     * a chip text built from 1000 and a cost text built from 10. A non-numeric tag makes
     * Integer.valueOf throw, and an untagged view keeps the previous count.
     */
    public void selectChip(View view) {
        view.setSelected(true);
        ViewGroup group = (ViewGroup)view.getParent();
        // 获取兑换竞猜币数
        if(view.getTag() != null) {
            redeemCount = Integer.valueOf(view.getTag().toString());;
            binding.exchangeLayout.chipsAmountText.setText(formatCoins(redeemCount*100) + "竞猜币");
            binding.exchangeLayout.diamondCostText.setText(formatCoins(redeemCount) + getResources().getString(R.string.diamond));
            binding.exchangeLayout.remainingDiamondsText.setText("剩余："+formatCoins(UserInfoCache.getDiamond())+getResources().getString(R.string.diamond));
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (view != child) {
                child.setSelected(false);
            }
        }
    }

    /**
     * 格式化金额
     * @param number 金额
     * @return 格式化后的字符串，末尾带一个空格
     */
    private String formatCoins(long number){
        // The long goes to NumberUtils.formatNumber as a string, and a space is appended before
        // the unit text that callers add.
        return NumberUtils.formatNumber(number + "") + " ";
    }

    public void showTipPopup(){
        // The tip popup only opens for a logged-in user, and a new popup is built on each call.
        if(UserCache.isLogin()){
            new GuessTipPopupWindow(getContext(), this).show();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the unregister calls in onDetachedFromWindow, so each attach and detach
        // cycle registers once for events and socket messages.
        EventBus.getDefault().register(this);
        SocketThreadController.getInstance().registerHandler(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        SocketThreadController.getInstance().unregisterHandler(this);
        broadcastReceiver.unregister();
        Logger.d(TAG, "onDetachedFromWindow");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoinsChangedEvent coinsChangedEvent) {
        if (binding != null) {
            Logger.d(TAG, "GuessChipsChangeEvent=" + UserInfoCache.getChips());
            // A negative chip count is treated as unknown, so the values are refetched rather than
            // shown.
            if (UserInfoCache.getChips() < 0) {
                loadRichData();
            }else {
                binding.header.guessChips.setText(formatCoins(UserInfoCache.getChips()));
            }
        }
    }

    @CallHandlerMethod
    public void onMessage(GuessWin win) {
        // Only a win that has at least one award refreshes; the 1000 ms wait adds to
        // loadRichData's own 100 ms.
        if (win != null && win.awards != null && !win.awards.isEmpty()) {
            // 延迟刷新本地的竞猜币
            ThreadUtils.postDelayed(() -> loadRichData(), 1000);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exchange_back_btn://返回竞猜界面
                showBettingPage();
                break;
            case R.id.redeem_now://兑换竞猜币
                redeemChips();
                break;
            case R.id.guess_help_btn:
                openHelpPage();
                break;
            // Tapping the chip count opens the exchange page, the same as exchange_guess_rich.
            case R.id.guess_chips:
                //点击竞猜币
                showBankerPage();
                break;
            case R.id.exchange_guess_rich://进入兑换界面
                showBankerPage();
                break;
        }
    }

    public void openHelpPage() {
        BrowserActivity.start(getContext(), ApiUrls.Pages.GUESS_HELP);
    }

    /**
     * Guarded on binding; coming back from the exchange page rewrites the header chip count from
     * the cache.
     */
    private void showBettingPage() {
        if (binding != null) {
            topView.setVisibility(VISIBLE);
            bankerView.setVisibility(GONE);
            //刷新竞猜币总数
            binding.header.guessChips.setText(formatCoins(UserInfoCache.getChips()));
        }

    }

    /**
     * Refreshes the treasure and current-chip texts on entry; the remaining-diamond text keeps
     * whatever was last written.
     */
    private void showBankerPage() {
        topView.setVisibility(GONE);
        bankerView.setVisibility(VISIBLE);
        binding.exchangeLayout.guessRichText.setText( formatCoins(UserInfoCache.getYuanbao()));
        binding.exchangeLayout.currentCoinsText.setText("当前："+formatCoins(UserInfoCache.getChips())+"竞猜币");
    }

    //使用钻石兑换竞猜币
    public void redeemChips() {
        Logger.d(TAG, "redeem:" + redeemCount);
        // For example, with 5 diamonds and redeemCount 10, 5 - 10 is negative, so the balance
        // toast is shown and no request is made.
        if (redeemCount <= 0) {
            ToastUtils.show(R.string.redeem_tip);
        } else if (UserInfoCache.getDiamond() - redeemCount < 0) {
            ToastUtils.show(R.string.balance_not_enough);
        } else {
            ApiClient.getInstance().exchangeGuessChips(redeemCount).subscribe(response -> {
                // On success the server's message is shown and the balances are reloaded; an
                // unsuccessful response or an error leaves the UI as it was.
                if(response.isSuccessful()) {
                    ToastUtils.show(response.getMessage());
                    loadRichData();
                }
            }, throwable -> {
            });
        }
    }

    /**
     * 刷新各种余额
     */
    private void refreshBalances() {
        // Rewrites all four balance texts from the cache, and does nothing when binding is null.
        if (binding != null) {
            binding.header.guessChips.setText(formatCoins(UserInfoCache.getChips()));
            binding.exchangeLayout.guessRichText.setText( formatCoins(UserInfoCache.getYuanbao()));
            binding.exchangeLayout.currentCoinsText.setText("当前："+formatCoins(UserInfoCache.getChips())+"竞猜币");
            binding.exchangeLayout.remainingDiamondsText.setText("剩余："+formatCoins(UserInfoCache.getDiamond())+getResources().getString(R.string.diamond));
        }
    }

    private void slideOutView(View view) {
        // Slides the view right by its own width, then hides it when the animation ends.
        view.animate().translationX(view.getWidth()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(GONE);
            }
        }).start();
    }

    private void slideInView(View view) {
        // Made visible first so the slide back to offset 0 can be seen.
        view.setVisibility(VISIBLE);
        view.animate().translationX(0).start();
    }

    /**
     * Returns to the betting page and then refetches the balances.
     */
    public void resetAndRefresh() {
        showBettingPage();
        loadRichData();
    }

    private void loadRichData() {
        ThreadUtils.postDelayed(() -> {
            ApiClient.getInstance().getRich().subscribe(response -> {
                // UserCache is updated only after assertSuccessful returns for the response.
                response.assertSuccessful();
                UserCache.setRich(response.data);
                // Text views are touched only on the UI thread, whatever thread the subscriber
                // runs on.
                ThreadUtils.runOnUiThread(() -> {
                    updateTexts();
                    //刷新各种数值
                    refreshBalances();

                });

            }, throwable -> {
            });
        }, 100);
    }

    private void updateTexts() {
        if (binding != null) {
            // 刷新顶部的竞猜币数
            binding.header.guessChips.setText(formatCoins(UserInfoCache.getChips()));
            binding.exchangeLayout.guessRichText.setText(formatCoins(UserInfoCache.getYuanbao()));
            // 当前竞猜币数
            binding.exchangeLayout.currentCoinsText.setText("当前："+formatCoins(UserInfoCache.getChips())+"竞猜币");
            // 兑换界面的剩余钻石数
            binding.exchangeLayout.remainingDiamondsText.setText("剩余："+formatCoins(UserInfoCache.getDiamond())+getResources().getString(R.string.diamond));
        }
    }

    @Override
    public void onReceive(String filter, Intent intent) {
        Logger.d(TAG, "filter=" + filter);
        // Waits 1500 ms after a recharge, plus the 100 ms in loadRichData, before fetching
        // balances.
        if(filter.equals("BROAD_ACTION_RECHARGE_SUC"))
            ThreadUtils.postDelayed(() -> loadRichData(), 1500);//刷新数据
    }

    /**
     * Fixed two-page adapter: position 0 is a GuessBettingView and any other position is a
     * GuessBankerView. Each page is added to the container and returned as its own key, which
     * isViewFromObject compares by identity.
     */
    private class GuessPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            FrameLayout layout;
            if (position == 0) {
                layout = new GuessBettingView(container.getContext());
                container.addView(layout);
            } else {
                layout = new GuessBankerView(container.getContext());
                Logger.d(TAG, "instantiateItem GuessBankerView");
                container.addView(layout);
            }

            return layout;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are read through the application context, so they do not depend on this
            // view's context.
            return (position == 0)
                    ? FrameApplication.getApp().getString(R.string.guess_betting)
                    : FrameApplication.getApp().getString(R.string.guess_banker);
        }
    }

    public void dismissPopup() {
        // Does nothing if togglePopup was never called.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
