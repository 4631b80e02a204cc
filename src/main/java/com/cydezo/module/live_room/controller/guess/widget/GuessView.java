/*
 * Guessing panel for a live room. It slides in and out sideways, pages between a betting tab and a
 * banker tab, and shows chip, yuanbao and diamond balances read from UserInfoCache. Diamonds can
 * be exchanged for chips: selectChip records the amount, redeem sends it through RoomViewModel,
 * and fetchRichInfo reloads the balances into UserInfoCache and then rewrites the labels. Reloads
 * are also started by EventBus room-state events, socket GuessWin messages and a recharge-success
 * broadcast. The EventBus and socket handlers are registered only while the view is attached; the
 * broadcast receiver is registered at construction and unregistered on detach.
 */
package com.cydezo.module.live_room.controller.guess.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.boradcast.BroadcastListener;
import com.dalnolia.live.tv.boradcast.ListBroadCastReceiver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.base.BaseApplication;
import com.cydezo.biz.recharge.popup.RechargeDialog;
import com.cydezo.biz.strategy.WebUrls;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.util.ThreadUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;
import com.cydezo.module.live_room.RoomViewModel;
import com.cydezo.module.live_room.controller.guess.popup.GoldIngotPopup;
import com.cydezo.module.live_room.event.RoomStateEvent;
import com.cydezo.module_live_room.R;
import com.cydezo.module_live_room.databinding.ViewGuessBinding;

import la.ixlevel.live.callback.UserInfoCache;
import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.GuessWin;
import la.ixlevel.live.socket.CallHandlerMethod;
import la.ixlevel.live.socket.SocketThreadController;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.api.migration.ApiMigrater;

public class GuessView extends FrameLayout implements View.OnClickListener, BroadcastListener {
    /**
     * Almost every method and callback here first calls PatchProxy.proxy with this field. When the
     * result reports isSupported, that result replaces the rest of the body, so the logic shown
     * only runs when no redirect handles the call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static String TAG = GuessView.class.getSimpleName();
    /**
     * Created on the first toggleGuessDialog call and then kept, so it stays bound to the anchor
     * view passed that first time.
     */
    private GoldIngotPopup guessDialog;
    /**
     * Diamond amount parsed by selectChip from the pressed view's tag. It stays 0 if the chosen
     * view has no tag, and redeem refuses any value of 0 or below.
     */
    private int selectedAmount;
    private RoomViewModel roomViewModel;
    /**
     * Target state of the last setExpanded call. The animator listener reads it at start and end
     * to decide visibility.
     */
    private boolean expanded;
    /**
     * Built lazily on the first setExpanded call, using the width at that moment, then reused by
     * every later call.
     */
    private ObjectAnimator translationAnimator;
    /**
     * The two panels are exclusive: showMainPanel and showRichInfo each make one VISIBLE and the
     * other GONE.
     */
    private View mainPanel;
    private View richInfoPanel;

    private ViewGuessBinding binding;
    /**
     * Registered in initView for the recharge-success action and unregistered in
     * onDetachedFromWindow.
     */
    private ListBroadCastReceiver broadcastReceiver;

    public boolean getExpanded() {
        return expanded;
    }

    /**
     * Expanding plays translationX from 0 to minus the width; collapsing reverses the same
     * animator back to 0. Example: with a width of 300 px, expand slides to -300 over 200 ms and
     * collapse returns to 0.
     */
    public void setExpanded(boolean expanded) {
        if (PatchProxy.proxy(new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10652, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.expanded = expanded;
        if (translationAnimator == null) {
            translationAnimator = ObjectAnimator.ofFloat(this, "translationX", 0, -getWidth());
            translationAnimator.setDuration(200);
            translationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10676, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Reads the outer field when the animation starts, so an expanding view
                    // becomes visible before it slides.
                    if (GuessView.this.expanded) {
                        setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (PatchProxy.proxy(new Object[]{animation}, this, changeQuickRedirect, false, 10677, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Hiding only at the end lets a collapse finish sliding before the view goes
                    // GONE.
                    if (!GuessView.this.expanded) {
                        setVisibility(GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        if (expanded) {
            translationAnimator.start();
        } else {
            translationAnimator.reverse();
        }

    }

    /**
     * All three constructors run initView, so the view is wired the same way whichever one
     * inflation uses.
     */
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

    @SuppressLint("SetTextI18n")
    public void initView(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 10653, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The context must be a FragmentActivity or this cast throws. The RoomViewModel comes from
        // that activity's store, so it is shared with other users of the same activity.
        roomViewModel = ViewModelProviders.of((FragmentActivity) context).get(RoomViewModel.class);

        broadcastReceiver = ListBroadCastReceiver.create(context, this);
        broadcastReceiver.addAction("BROAD_ACTION_RECHARGE_SUC");
        broadcastReceiver.register();

        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_guess, this, true);

        // These labels show the cache as it is at construction. Later changes reach them only
        // through the refresh paths below.
        binding.topBarBinding.guessChips.setText(format(UserInfoCache.getChips()));
        binding.rechargeBinding.guessGoldIngot.setText(format(UserInfoCache.getYuanbao()));
        binding.rechargeBinding.currentChips.setText("当前：" + format(UserInfoCache.getChips()) + "竞猜币");
        binding.topBarBinding.guessRichInfo.setOnClickListener(this);
        binding.rechargeBinding.setGuessView(this);

        mainPanel = binding.guessLayout;
        richInfoPanel = binding.rechargeBinding.getRoot();

        binding.rechargeBinding.exchangeBackButton.setOnClickListener(this);

        TabLayout tab = binding.topBarBinding.guessTabLayout;

        ViewPager guessViewPager = binding.viewPager;
        binding.topBarBinding.guessRichInfo.setOnClickListener(this);
        binding.topBarBinding.guessHelpButton.setOnClickListener(this);
        GuessTabAdapter pagerAdapter = new GuessTabAdapter();

        // With two pages and a limit of 2, both tabs stay instantiated, so switching tabs never
        // tears a page down.
        guessViewPager.setOffscreenPageLimit(2);
        guessViewPager.setAdapter(pagerAdapter);

        // Tab titles come from the adapter's getPageTitle.
        tab.setupWithViewPager(guessViewPager);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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

        // Preselects the 100 button, so selectedAmount and the exchange labels start from its tag
        // instead of 0.
        selectChip(binding.rechargeBinding.button100);

        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                PatchProxyResult result = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 10673, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return handleTouch(v, event);
            }
        });
    }


    /**
     * Turns every touch event that reaches this view into a performClick and reports it as
     * consumed. Actions are not told apart, so down, each move and up each trigger their own
     * performClick.
     */
    boolean handleTouch(View v, MotionEvent event) {
        performClick();
        return true;
    }

    public void toggleGuessDialog(View anchor) {
        if (PatchProxy.proxy(new Object[]{anchor}, this, changeQuickRedirect, false, 10654, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (guessDialog == null) {
            guessDialog = new GoldIngotPopup(getContext(), anchor);
        }
        if (!guessDialog.isShowing()) {
            guessDialog.show();
        } else {
            guessDialog.dismiss();
        }
    }

    /**
     * Marks v selected and deselects every other child of its parent, so one choice is selected
     * per group; the parent must be a ViewGroup. A tag, if present, is parsed as an integer, and a
     * non-numeric tag throws NumberFormatException. Example: tag "10" shows 100 * 10 = 1000 chips
     * received and 10 diamonds spent. The remaining label shows the full cached diamond balance,
     * not the balance minus the selection.
     */
    @SuppressLint("SetTextI18n")
    public void selectChip(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10655, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        v.setSelected(true);
        ViewGroup group = (ViewGroup) v.getParent();
        Object tag = v.getTag();
        if (tag != null) {
            selectedAmount = Integer.valueOf(tag.toString());
            binding.rechargeBinding.giveChips.setText(format(100 * selectedAmount) + "竞猜币");
            binding.rechargeBinding.spendDiamond.setText(format(selectedAmount) + getResources().getString(R.string.diamond));
            binding.rechargeBinding.surplusDiamond.setText("剩余：" + format(UserInfoCache.getDiamond()) + getResources().getString(R.string.diamond));
        }

        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (v != child) {
                child.setSelected(false);
            }
        }
    }

    /**
     * Passes the number as a decimal string to MoneyUtil.format and appends one space, which
     * separates it from the unit text the callers concatenate after it.
     */
    private String format(long moneyStr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(moneyStr)}, this, changeQuickRedirect, false, 10656, new Class[]{Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return MoneyUtil.format("" + moneyStr) + " ";
    }

    /**
     * Builds a new RechargeDialog on every call, and only for a logged-in user; otherwise nothing
     * happens.
     */
    public void showRechargeDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10657, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (UserInfoCache.isLoggedIn()) {
            new RechargeDialog(getContext(), this).show();
        }
    }


    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10658, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onAttachedToWindow();
        // Registration here pairs with the unregistration in onDetachedFromWindow, so onEvent and
        // onMessage are delivered only between attach and detach.
        EventBus.getDefault().register(this);
        SocketThreadController.getInstance().registerHandler(this);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10659, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        SocketThreadController.getInstance().unregisterHandler(this);
        broadcastReceiver.unregister();
        Logger.debug(TAG, (Object) "onDetachedFromWindow");
    }

    /**
     * Delivered on the main thread. A negative cached chip count is treated as unknown and starts
     * a server reload; otherwise the cached count is shown directly. Example: -1 reloads, while
     * 250 only updates the top-bar label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RoomStateEvent chipsChangeEvent) {
        if (PatchProxy.proxy(new Object[]{chipsChangeEvent}, this, changeQuickRedirect, false, 10660, new Class[]{RoomStateEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (binding == null) {
            return;
        }
        Logger.debug(TAG, (Object) ("GuessChipsChangeEvent=" + UserInfoCache.getChips()));
        if (UserInfoCache.getChips() < 0) {
            fetchRichInfo();
        } else {
            binding.topBarBinding.guessChips.setText(format(UserInfoCache.getChips()));
        }

    }

    @CallHandlerMethod
    public void onMessage(GuessWin event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 10661, new Class[]{GuessWin.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty awards are ignored; only a message carrying awards reloads the balances.
        if (event == null || event.awards == null || event.awards.isEmpty()) {
            return;
        }

        // Waits 1000 ms, and fetchRichInfo then adds its own 100 ms, so the request goes out about
        // 1.1 s after the message.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10674, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                reloadRichInfo();
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10662, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Dispatches by view id. A click from any other id does nothing.
        int id = v.getId();
        if (id == R.id.guess_rich_info) {
            showRichInfo();
        } else if (id == R.id.exchange_back_btn) {
            showMainPanel();
        } else if (id == R.id.redeem_now) {
            redeem();
        } else if (id == R.id.guess_help_btn) {
            openRulesPage();

        }
    }

    public void openRulesPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10663, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the common web-view route, passing the guessing rules URL under the "web" key.
        ARouter.getInstance().build("/h5/common/webview").withString("web", WebUrls.BootUrls.GUSSING_URL).navigation();
    }

    private void showMainPanel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10664, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only this method of the pair checks for a null binding; showRichInfo does not.
        if (binding == null) {
            return;
        }
        mainPanel.setVisibility(VISIBLE);
        richInfoPanel.setVisibility(GONE);

        // The top-bar chip count is re-read from the cache on every return to the main panel.
        binding.topBarBinding.guessChips.setText(format(UserInfoCache.getChips()));
    }

    @SuppressLint("SetTextI18n")
    private void showRichInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10665, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The remaining-diamond label is not rewritten here; it keeps what selectChip or the last
        // refresh wrote.
        mainPanel.setVisibility(GONE);
        richInfoPanel.setVisibility(VISIBLE);
        binding.rechargeBinding.guessGoldIngot.setText(format(UserInfoCache.getYuanbao()));
        binding.rechargeBinding.currentChips.setText("当前：" + format(UserInfoCache.getChips()) + "竞猜币");
    }


    public void redeem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10666, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(TAG, (Object) ("redeem:" + selectedAmount));
        // Checks locally before contacting the server. Example: with 50 diamonds and a selection
        // of 100, 50 - 100 = -50 shows the balance warning and nothing is sent. With exactly 100
        // diamonds the difference is 0 and the request goes ahead.
        if (selectedAmount <= 0) {
            ToastUtils.show(R.string.redeem_tip);
            return;
        }
        if (UserInfoCache.getDiamond() - selectedAmount < 0) {
            ToastUtils.show(R.string.balance_not_enough);
            return;
        }

        // Sends selectedAmount through roomViewModel.cancelRoomLink; onSuccess casts the response
        // to GeneralResponse.
        roomViewModel.cancelRoomLink(selectedAmount).subscribe(new ApiSubscriber() {
            @Override
            public void onSuccess(@NonNull Object o) {
                handleRedeemResponse((GeneralResponse) o);
            }

            public void handleRedeemResponse(@NonNull GeneralResponse response) {
                if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10678, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only a response that ApiMigrater reports as successful shows the server message
                // and reloads balances. Any other response produces no feedback here.
                if (ApiMigrater.isSuccess(response)) {
                    ToastUtils.show(response.message);
                    fetchRichInfo();
                }
            }

            @Override
            public void onFail(Throwable e) {
                if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10679, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Failures fall back to ApiSubscriber's own handling.
                super.onFail(e);
            }
        });
    }

    /**
     * Rewrites the same four labels as refreshDisplay, from UserInfoCache only; the reload
     * callback calls both in turn.
     */
    @SuppressLint("SetTextI18n")
    private void refreshBalances() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10667, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (binding != null) {
            binding.topBarBinding.guessChips.setText(format(UserInfoCache.getChips()));
            binding.rechargeBinding.guessGoldIngot.setText(format(UserInfoCache.getYuanbao()));
            binding.rechargeBinding.currentChips.setText("当前：" + format(UserInfoCache.getChips()) + "竞猜币");
            binding.rechargeBinding.surplusDiamond.setText("剩余：" + format(UserInfoCache.getDiamond()) + getResources().getString(R.string.diamond));
        }
    }


    public void resetState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10668, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Returns to the main panel first, then schedules a balance reload.
        showMainPanel();
        fetchRichInfo();
    }

    /**
     * After 100 ms it requests the user's balances through loadRichUser, stores response.data in
     * UserInfoCache, and then rewrites the labels on the UI thread. The cache is written before
     * the UI hop because both refresh methods read only from UserInfoCache. On failure this code
     * leaves the cache and labels as they were.
     */
    private void fetchRichInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10680, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                roomViewModel.loadRichUser().subscribe(new ApiSubscriber() {
                    @Override
                    public void onSuccess(@NonNull Object o) {
                        handleRichInfo((GeneralResponse) o);
                    }

                    public void handleRichInfo(@NonNull GeneralResponse<User.Rich> response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 10681, new Class[]{GeneralResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // response.data is written without a success check.
                        UserInfoCache.setRich(response.data);
                        // The labels are updated through runOnUiThread rather than directly from
                        // the subscriber callback.
                        ThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10683, new Class[0], Void.TYPE).isSupported) {
                                    return;
                                }
                                refresh();
                            }
                        });
                    }

                    void refresh() {
                        refreshDisplay();
                        refreshBalances();
                    }

                    @Override
                    public void onFail(Throwable e) {
                        if (PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 10682, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFail(e);
                    }
                });
            }
        }, 100);

    }

    @SuppressLint("SetTextI18n")
    private void refreshDisplay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10670, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (binding == null) {
            return;
        }
        binding.topBarBinding.guessChips.setText(format(UserInfoCache.getChips()));
        binding.rechargeBinding.guessGoldIngot.setText(format(UserInfoCache.getYuanbao()) );
        binding.rechargeBinding.currentChips.setText("当前：" + format(UserInfoCache.getChips()) + "竞猜币" );
        binding.rechargeBinding.surplusDiamond.setText("剩余：" + format(UserInfoCache.getDiamond()) + getResources().getString(R.string.diamond));
    }

    @Override
    public void onReceive(String filter, Intent intent) {
        if (PatchProxy.proxy(new Object[]{filter, intent}, this, changeQuickRedirect, false, 10671, new Class[]{String.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Logger.debug(TAG, (Object) ("filter=" + filter));
        // Only the recharge-success action, the one action initView added, is handled. The reload
        // starts after 1500 ms plus fetchRichInfo's 100 ms, about 1.6 s in total.
        if (filter.equals("BROAD_ACTION_RECHARGE_SUC")) {
            ThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10675, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    reloadRichInfo();
                }
            }, 1500);
        }
    }

    public void dismissDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10672, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing before toggleGuessDialog has created the popup.
        if (guessDialog != null) {
            guessDialog.dismiss();
        }
    }

    void reloadRichInfo() {
        // The delayed callbacks in onMessage and onReceive reload through here.
        fetchRichInfo();
    }

    /**
     * Adapter for the betting and banker tabs.
     */
    private class GuessTabAdapter extends PagerAdapter {


        @Override
        public int getCount() {
            // Always two pages: betting at position 0, banker at position 1.
            return 2;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public @NonNull
        Object instantiateItem(@NonNull ViewGroup container, int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{container, new Integer(position)}, this, changeQuickRedirect, false, 10684, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            // Each call builds a new page view, adds it to the container and returns the view
            // itself as the page key, which matches the identity test in isViewFromObject. Any
            // position other than 0 gives a banker view.
            if (position == 0) {
                GuessBettingView guessBettingView = new GuessBettingView(container.getContext());
                container.addView(guessBettingView);
                return guessBettingView;
            } else {
                GuessBankerView bankerView = new GuessBankerView(container.getContext());
                Logger.debug(TAG, (Object) "instantiateItem GuessBankerView");
                container.addView(bankerView);
                return bankerView;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10685, new Class[]{Integer.TYPE}, CharSequence.class);
            if (result.isSupported) {
                return (CharSequence) result.result;
            }
            // Titles come from application string resources and reach the TabLayout through
            // setupWithViewPager.
            if (position == 0) {
                return BaseApplication.getApplication().getString(R.string.guess_betting);
            } else {
                return BaseApplication.getApplication().getString(R.string.guess_banker);
            }
        }
    }
}
