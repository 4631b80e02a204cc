/*
 * Connects GameCenterActivity's views to its fields and click handler. The constructor finds each
 * required view by id in the source view and stores it in the activity. The six clickable views
 * get listeners that all call onViewClicked with the clicked view. Those six views are also kept
 * here, so unbind can detach their listeners; unbind nulls every bound field and may run only
 * once. multiStateView is not set here.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;
import com.obrora.autoscrollpageview.GameAutoScrollPageView;

public class GameCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null value marks the bindings as cleared.
   */
  private GameCenterActivity target;

  /**
   * Held only so that unbind can remove its listener.
   */
  private View viewHistoryEdit;

  private View viewH5Edit;

  private View viewAppEdit;

  private View viewHistoryDel;

  private View viewBack;

  private View viewDownload;

  @UiThread
  public GameCenterActivity_ViewBinding(GameCenterActivity target) {
    // Without a source, lookups start from the activity window's decor view, which holds the
    // content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GameCenterActivity_ViewBinding(final GameCenterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and names
    // the field in the message.
    target.mScrollVp = Utils.findRequiredViewAsType(source, R.id.gamecenter_scroll_vp, "field 'mScrollVp'", GameAutoScrollPageView.class);
    // The edit text is both a field and a click target, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.gamecenter_game_history_edit, "field 'mGameHistoryEdit' and method 'onViewClicked'");
    target.mGameHistoryEdit = Utils.castView(view, R.id.gamecenter_game_history_edit, "field 'mGameHistoryEdit'", TextView.class);
    viewHistoryEdit = view;
    // The debouncing listener ignores further clicks until a runnable it posts re-enables them, so
    // a second quick tap does not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The activity's switch on the view id decides what each click does.
        target.onViewClicked(v);
      }
    });
    target.mGameHistoryList = Utils.findRequiredViewAsType(source, R.id.gamecenter_game_history_list, "field 'mGameHistoryList'", RecyclerView.class);
    target.mGameHistoryLayout = Utils.findRequiredViewAsType(source, R.id.gamecenter_game_history, "field 'mGameHistoryLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gamecenter_game_h5_edit, "field 'mGameH5Edit' and method 'onViewClicked'");
    target.mGameH5Edit = Utils.castView(view, R.id.gamecenter_game_h5_edit, "field 'mGameH5Edit'", TextView.class);
    viewH5Edit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGameH5List = Utils.findRequiredViewAsType(source, R.id.gamecenter_game_h5_list, "field 'mGameH5List'", RecyclerView.class);
    target.mGameH5Layout = Utils.findRequiredViewAsType(source, R.id.gamecenter_h5, "field 'mGameH5Layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gamecenter_game_app_edit, "field 'mGameAppEdit' and method 'onViewClicked'");
    target.mGameAppEdit = Utils.castView(view, R.id.gamecenter_game_app_edit, "field 'mGameAppEdit'", TextView.class);
    viewAppEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGameAppList = Utils.findRequiredViewAsType(source, R.id.gamecenter_game_app_list, "field 'mGameAppList'", RecyclerView.class);
    target.mGameAppLayout = Utils.findRequiredViewAsType(source, R.id.gamecenter_app, "field 'mGameAppLayout'", LinearLayout.class);
    target.mGamecenterLayout = Utils.findRequiredViewAsType(source, R.id.gamecenter_layout, "field 'mGamecenterLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gamecenter_game_history_del, "field 'mGameHistoryDel' and method 'onViewClicked'");
    target.mGameHistoryDel = Utils.castView(view, R.id.gamecenter_game_history_del, "field 'mGameHistoryDel'", TextView.class);
    viewHistoryDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mGamecenterDownloadNum = Utils.findRequiredViewAsType(source, R.id.gamecenter_download_num, "field 'mGamecenterDownloadNum'", TextView.class);
    // The back image and the download layout have no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.gamecenter_topbar_backimg, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gamecenter_download_layout, "method 'onViewClicked'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GameCenterActivity target = this.target;
    // A second unbind call fails here instead of touching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the views even while the activity object stays in memory.
    target.mScrollVp = null;
    target.mGameHistoryEdit = null;
    target.mGameHistoryList = null;
    target.mGameHistoryLayout = null;
    target.mGameH5Edit = null;
    target.mGameH5List = null;
    target.mGameH5Layout = null;
    target.mGameAppEdit = null;
    target.mGameAppList = null;
    target.mGameAppLayout = null;
    target.mGamecenterLayout = null;
    target.mGameHistoryDel = null;
    target.mGamecenterDownloadNum = null;

    // Removing the listeners drops their references to the activity.
    viewHistoryEdit.setOnClickListener(null);
    viewHistoryEdit = null;
    viewH5Edit.setOnClickListener(null);
    viewH5Edit = null;
    viewAppEdit.setOnClickListener(null);
    viewAppEdit = null;
    viewHistoryDel.setOnClickListener(null);
    viewHistoryDel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
  }
}
