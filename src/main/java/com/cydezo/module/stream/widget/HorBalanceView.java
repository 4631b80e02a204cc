/*
 * An end-of-live summary panel showing the current user's avatar and nickname with the statistics
 * from a LiveCloseInfo, plus two buttons that broadcast close actions. The constructors inflate
 * nothing. setModel stores the info and then inflates, binds and adds the layout, so the texts are
 * filled from the model set at that moment. setForbiddenModel does the same and then hides the
 * restart button. The confirm button closes both the setting screen and the horizontal push
 * screen, while restart closes only the push screen.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalnolia.live.tv.boradcast.BroadcastHelper;
import com.dalnolia.live.tv.model.LiveCloseInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.broad.ReceiveBroadFrameLayout;
import com.cydezo.lib.image.ImageLoaders;
import com.cydezo.lib.image.ImageUrls;
import com.cydezo.lib.util.MoneyUtil;
import com.cydezo.lib.widget.bugfixview.FullyLinearLayoutManager;
import com.cydezo.module.stream.R;

import la.ixlevel.live.callback.UserInfoCache;

public class HorBalanceView extends ReceiveBroadFrameLayout implements View.OnClickListener {
  public static ChangeQuickRedirect changeQuickRedirect;
  private ImageView avatarView;
  private TextView nickView;
  private TextView detailsView;
  private TextView moneyView;
  private TextView viewNumView;
  private TextView currentTimeView;
  private TextView seedView;
  private TextView monthTimeView;
  private TextView addFansNumView;
  private TextView yesButton;
  private TextView restartButton;
  private RecyclerView recyclerView;
  /**
   * When this is null, bindViews fills only the avatar and nickname, and the statistic texts keep
   * their layout defaults.
   */
  private LiveCloseInfo closeInfo;
  private View contentView;

  public void setModel(LiveCloseInfo closeInfo) {
    if (PatchProxy.proxy(new Object[]{closeInfo}, this, changeQuickRedirect, false, 15313, new Class[]{LiveCloseInfo.class}, Void.TYPE).isSupported) {
      return;
    }
    this.closeInfo = closeInfo;
    // onReachBottom2 inflates and adds a new content view each time, so every setModel call adds
    // another copy of the layout.
    onReachBottom2();
  }

  public void setForbiddenModel(LiveCloseInfo closeInfo) {
    if (PatchProxy.proxy(new Object[]{closeInfo}, this, changeQuickRedirect, false, 15314, new Class[]{LiveCloseInfo.class}, Void.TYPE).isSupported) {
      return;
    }
    setModel(closeInfo);
    // This must follow setModel, because restartButton is only assigned inside bindViews.
    restartButton.setVisibility(View.GONE);
  }

  public void onReachBottom2() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15315, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    contentView = View.inflate(getContext(), R.layout.layout_play_over2, null);
    bindViews();
    addView(contentView);
  }

  public HorBalanceView(Context context) {
    super(context);
  }

  public HorBalanceView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HorBalanceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Requires contentView to be inflated already; onReachBottom2 inflates it just before calling
   * this.
   */
  public void bindViews() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15316, new Class[0], Void.TYPE).isSupported) {
      return;
    }
    avatarView = (ImageView) contentView.findViewById(R.id.img_avatar);
    nickView = (TextView) contentView.findViewById(R.id.txt_nick);
    detailsView = (TextView) contentView.findViewById(R.id.txt_details);
    moneyView = (TextView) contentView.findViewById(R.id.txt_money);
    viewNumView = (TextView) contentView.findViewById(R.id.txt_view_num);
    currentTimeView = (TextView) contentView.findViewById(R.id.txt_current_time);
    seedView = (TextView) contentView.findViewById(R.id.txt_seed);
    addFansNumView = (TextView) contentView.findViewById(R.id.txt_add_fouce_num);
    monthTimeView = (TextView) contentView.findViewById(R.id.txt_month_time);
    yesButton = (TextView) contentView.findViewById(R.id.txt_btn_yes);
    restartButton = (TextView) contentView.findViewById(R.id.txt_btn_restart);

    recyclerView = (RecyclerView) contentView.findViewById(R.id.recycle_view);
    recyclerView.setLayoutManager(new FullyLinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

    yesButton.setOnClickListener(this);
    restartButton.setOnClickListener(this);
    // The avatar and nickname come from the cached user, not from closeInfo, so they show even
    // without a model.
    ImageLoaders.load(ImageUrls.getAvatarUrl(UserInfoCache.getPortrait()), R.drawable.img_default_avatar, avatarView);
    nickView.setText(String.valueOf(UserInfoCache.getNickname()));
    if (closeInfo != null) {
      currentTimeView.setText(String.valueOf(closeInfo.liveTime));
      monthTimeView.setText(String.valueOf(closeInfo.monthLiveTime));
      detailsView.setText(String.valueOf(closeInfo.msg));
      // The view count is passed to MoneyUtil.formatNumber as a string, and incFight is divided by
      // 100 before display.
      viewNumView.setText(MoneyUtil.formatNumber(closeInfo.views + ""));
      seedView.setText(String.valueOf(closeInfo.incFight / 100));
      moneyView.setText(String.valueOf(closeInfo.income));
      addFansNumView.setText(String.valueOf(closeInfo.incFans));
    }
  }

  @Override
  public void onClick(View view) {
    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 15317, new Class[]{View.class}, Void.TYPE).isSupported) {
      return;
    }
    int id = view.getId();
    if (id == R.id.txt_btn_yes) {
      BroadcastHelper.sendAction("BROARD_CLOSE_SETTING");
      BroadcastHelper.sendAction("BROARD_CLOSE_HOR_PUSH_STREAM");
    } else if (id == R.id.txt_btn_restart) {
      BroadcastHelper.sendAction("BROARD_CLOSE_HOR_PUSH_STREAM");
    }
  }
}
