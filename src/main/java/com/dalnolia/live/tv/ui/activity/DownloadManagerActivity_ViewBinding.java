/*
 * Binds DownloadManagerActivity's annotated fields to views under a given root. Clicks on the
 * select-all text, the delete text and the bottom bar all go to the activity's onClick.
 * ButterKnife.bind in the activity constructs this class. unbind reverses the binding by clearing
 * the fields and the three click listeners, and it may run only once.
 */
package com.dalnolia.live.tv.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

import zlc.season.practicalrecyclerview.PracticalRecyclerView;

public class DownloadManagerActivity_ViewBinding implements Unbinder {
  private DownloadManagerActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View selectAllView;
  private View deleteGameView;
  private View bottomLayoutView;

  @UiThread
  public DownloadManagerActivity_ViewBinding(DownloadManagerActivity target) {
    // When only the activity is given, its window's decor view is the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadManagerActivity_ViewBinding(final DownloadManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under the root or the view has the wrong type, and
    // the message names the field. The layout must therefore contain every bound id.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", PracticalRecyclerView.class);
    target.mContentMain = Utils.findRequiredViewAsType(source, R.id.content_main, "field 'mContentMain'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    selectAllView = view;
    // The debouncing listener drops a further click that arrives before the first one is
    // re-enabled on the main thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_game, "field 'mTvUnf' and method 'onClick'");
    target.mTvUnf = Utils.castView(view, R.id.tv_delete_game, "field 'mTvUnf'", TextView.class);
    deleteGameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.download_bottom_layout, "field 'mRlBottom' and method 'onClick'");
    target.mRlBottom = Utils.castView(view, R.id.download_bottom_layout, "field 'mRlBottom'", RelativeLayout.class);
    bottomLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDownloadManagerTopbar = Utils.findRequiredViewAsType(source, R.id.download_manager_topbar, "field 'mDownloadManagerTopbar'", TopBar.class);
    target.mManagerNodata = Utils.findRequiredViewAsType(source, R.id.gamecenter_manager_nodata, "field 'mManagerNodata'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadManagerActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mContentMain = null;
    target.mTvSelectAll = null;
    target.mTvUnf = null;
    target.mRlBottom = null;
    target.mDownloadManagerTopbar = null;
    target.mManagerNodata = null;

    // Removing the listeners drops the references they hold to the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteGameView.setOnClickListener(null);
    deleteGameView = null;
    bottomLayoutView.setOnClickListener(null);
    bottomLayoutView = null;
  }
}
