/*
 * Wires ChatFragment's views from its inflated layout: plain fields get a typed lookup, while six
 * clickable views (top ad, its close button, lotto entry, floating ad close button, floating ad
 * container and the weekly star click area) get a field plus a debounced listener forwarding to
 * target.onClicked. Each clickable view is also kept in a private field here, so unbind can still
 * reach it after the fragment's fields are nulled. The constructor must run once on the UI thread
 * with the inflated layout, and unbind may run once afterwards.
 */
package com.dalnolia.live.tv.ui.live.horlivefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.iwgang.countdownview.CountdownView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;
import com.dalnolia.live.tv.ui.widgets.BaoxiangView;
import com.dalnolia.live.tv.ui.widgets.CornerLayout;
import com.dalnolia.live.tv.ui.widgets.DanmuListView;
import com.dalnolia.live.tv.component.NobleWelcomeAnimationView;
import com.dalnolia.live.tv.ui.widgets.slidgift.HorLiveSlidingGiftContainer;
import com.cydezo.lib.widget.AutoRollViewPager;
import com.cydezo.lib.widget.ViewPagerIndicator;
import com.obrora.KeyboardLinearLayout;
import com.obrora.trumpetview.TrumpetViewContainer;
import com.obrora.webview.QMWebView;
import com.obrora.wigetmodel.AnchorInfoFloat;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChatFragment target;

  /**
   * These six references duplicate the fragment's clickable fields because unbind nulls the
   * fragment fields first and still needs the views to detach their listeners.
   */
  private View adsTopView;
  private View adsCloseTopView;
  private View lottoView;
  private View adsFloatCloseView;
  private View adsFloatView;
  private View weeklyStarClickView;

  /**
   * target is final so the anonymous listeners below can capture it.
   */
  @UiThread
  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    // A typed lookup throws if the id is missing or the view is not a DanmuListView.
    target.danmuListView = Utils.findRequiredViewAsType(source, R.id.danmu_list_view, "field 'danmuListView'", DanmuListView.class);
    View view;
    // Clickable views take two steps: an untyped lookup gives the reference that receives the
    // listener, then castView checks the type for the fragment's field.
    view = Utils.findRequiredView(source, R.id.iv_ads_top, "field 'ivAdsTop' and method 'onClicked'");
    target.ivAdsTop = Utils.castView(view, R.id.iv_ads_top, "field 'ivAdsTop'", SimpleDraweeView.class);
    adsTopView = view;
    // ButterKnife's debouncing listener drops a click that arrives before an earlier one has been
    // handled, so rapid double taps reach onClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same handler, and the tapped view passed in is its only
        // indication of which control was clicked.
        target.onClicked(p0);
      }
    });
    // The close button of the top ad gets its own listener, separate from the ad image above.
    view = Utils.findRequiredView(source, R.id.iv_ads_close_top, "field 'ivAdsCloseTop' and method 'onClicked'");
    target.ivAdsCloseTop = Utils.castView(view, R.id.iv_ads_close_top, "field 'ivAdsCloseTop'", ImageView.class);
    adsCloseTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.rlAdsTop = Utils.findRequiredViewAsType(source, R.id.rl_ads_top, "field 'rlAdsTop'", RelativeLayout.class);
    target.containerTrumpetView = Utils.findRequiredViewAsType(source, R.id.container_trumpet_view, "field 'containerTrumpetView'", TrumpetViewContainer.class);
    target.viewAnchorFloat = Utils.findRequiredViewAsType(source, R.id.view_anchor_float, "field 'viewAnchorFloat'", AnchorInfoFloat.class);
    target.wvHorliveRoom = Utils.findRequiredViewAsType(source, R.id.wv_horlive_room, "field 'wvHorliveRoom'", QMWebView.class);
    target.flHorliveRoomWebview = Utils.findRequiredViewAsType(source, R.id.fl_horlive_room_webview, "field 'flHorliveRoomWebview'", FrameLayout.class);
    target.containerSlidGift = Utils.findRequiredViewAsType(source, R.id.container_slid_gift, "field 'containerSlidGift'", HorLiveSlidingGiftContainer.class);
    target.tvCountDownStatus = Utils.findRequiredViewAsType(source, R.id.tv_count_down_status, "field 'tvCountDownStatus'", TextView.class);
    target.countdownViewLottery = Utils.findRequiredViewAsType(source, R.id.countdown_view_lottery, "field 'countdownViewLottery'", CountdownView.class);
    target.rlCountDown = Utils.findRequiredViewAsType(source, R.id.rl_count_down, "field 'rlCountDown'", RelativeLayout.class);
    target.rlCountDownEntry = Utils.findRequiredViewAsType(source, R.id.rl_count_down_entry, "field 'rlCountDownEntry'", RelativeLayout.class);
    target.tvLightStatus = Utils.findRequiredViewAsType(source, R.id.tv_light_status, "field 'tvLightStatus'", TextView.class);
    target.rlLightEntry = Utils.findRequiredViewAsType(source, R.id.rl_light_entry, "field 'rlLightEntry'", RelativeLayout.class);
    // The lotto entry is a RelativeLayout, yet it is made clickable like the image views.
    view = Utils.findRequiredView(source, R.id.rl_lotto, "field 'rlLotto' and method 'onClicked'");
    target.rlLotto = Utils.castView(view, R.id.rl_lotto, "field 'rlLotto'", RelativeLayout.class);
    lottoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The floating ad image gets no listener here; only its close button and the rlAdsFloat
    // container are wired to onClicked.
    target.ivAdsFloat = Utils.findRequiredViewAsType(source, R.id.iv_ads_float, "field 'ivAdsFloat'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.iv_ads_float_close, "field 'ivAdsFloatClose' and method 'onClicked'");
    target.ivAdsFloatClose = Utils.castView(view, R.id.iv_ads_float_close, "field 'ivAdsFloatClose'", ImageView.class);
    adsFloatCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ads_float, "field 'rlAdsFloat' and method 'onClicked'");
    target.rlAdsFloat = Utils.castView(view, R.id.rl_ads_float, "field 'rlAdsFloat'", RelativeLayout.class);
    adsFloatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    target.bxView = Utils.findRequiredViewAsType(source, R.id.bx_view, "field 'bxView'", BaoxiangView.class);
    target.viewNobleWelcome = Utils.findRequiredViewAsType(source, R.id.view_noble_welcome, "field 'viewNobleWelcome'", NobleWelcomeAnimationView.class);
    target.flWeeklyStar = Utils.findRequiredViewAsType(source, R.id.fl_weekly_star, "field 'flWeeklyStar'", FrameLayout.class);
    target.svWeeklyStar = Utils.findRequiredViewAsType(source, R.id.sv_weekly_star, "field 'svWeeklyStar'", HorizontalScrollView.class);
    target.tvWeeklyStar = Utils.findRequiredViewAsType(source, R.id.tv_weekly_star, "field 'tvWeeklyStar'", TextView.class);
    // viewWeeklyStarClick is declared as a plain View, so it needs no castView step.
    view = Utils.findRequiredView(source, R.id.view_weekly_star_click, "field 'viewWeeklyStarClick' and method 'onClicked'");
    target.viewWeeklyStarClick = view;
    weeklyStarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked(p0);
      }
    });
    // The remaining views are display-only and get no listeners.
    target.vpLunboActions = Utils.findRequiredViewAsType(source, R.id.vp_lunbo_actions, "field 'vpLunboActions'", AutoRollViewPager.class);
    target.vpIndicatorLunboActions = Utils.findRequiredViewAsType(source, R.id.vp_indicator_lunbo_actions, "field 'vpIndicatorLunboActions'", ViewPagerIndicator.class);
    target.llLunboActions = Utils.findRequiredViewAsType(source, R.id.ll_lunbo_actions, "field 'llLunboActions'", LinearLayout.class);
    target.cornerLayoutActions = Utils.findRequiredViewAsType(source, R.id.corner_layout_actions, "field 'cornerLayoutActions'", CornerLayout.class);
    target.ivGuessTip = Utils.findRequiredViewAsType(source, R.id.iv_guess_tip, "field 'ivGuessTip'", ImageView.class);
    target.viewKeyboard = Utils.findRequiredViewAsType(source, R.id.view_keyboard, "field 'viewKeyboard'", KeyboardLinearLayout.class);
    target.imgFloating = Utils.findRequiredViewAsType(source, R.id.img_floating, "field 'imgFloating'", ImageView.class);
  }

  /**
   * Releases every reference from the fragment to this layout so the destroyed view tree can be
   * collected.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null until the next bind, and code that touches
    // them must check for null.
    target.danmuListView = null;
    target.ivAdsTop = null;
    target.ivAdsCloseTop = null;
    target.rlAdsTop = null;
    target.containerTrumpetView = null;
    target.viewAnchorFloat = null;
    target.wvHorliveRoom = null;
    target.flHorliveRoomWebview = null;
    target.containerSlidGift = null;
    target.tvCountDownStatus = null;
    target.countdownViewLottery = null;
    target.rlCountDown = null;
    target.rlCountDownEntry = null;
    target.tvLightStatus = null;
    target.rlLightEntry = null;
    target.rlLotto = null;
    target.ivAdsFloat = null;
    target.ivAdsFloatClose = null;
    target.rlAdsFloat = null;
    target.bxView = null;
    target.viewNobleWelcome = null;
    target.flWeeklyStar = null;
    target.svWeeklyStar = null;
    target.tvWeeklyStar = null;
    target.viewWeeklyStarClick = null;
    target.vpLunboActions = null;
    target.vpIndicatorLunboActions = null;
    target.llLunboActions = null;
    target.cornerLayoutActions = null;
    target.ivGuessTip = null;
    target.viewKeyboard = null;
    target.imgFloating = null;

    // Each anonymous listener captures the fragment, so detaching it stops the old views from
    // keeping the fragment reachable; the local reference is then dropped too.
    adsTopView.setOnClickListener(null);
    adsTopView = null;
    adsCloseTopView.setOnClickListener(null);
    adsCloseTopView = null;
    lottoView.setOnClickListener(null);
    lottoView = null;
    adsFloatCloseView.setOnClickListener(null);
    adsFloatCloseView = null;
    adsFloatView.setOnClickListener(null);
    adsFloatView = null;
    weeklyStarClickView.setOnClickListener(null);
    weeklyStarClickView = null;
  }
}
