/*
 * Binds the row views of a DownloadViewHolder by id into its fields and routes clicks on two of
 * those views to the holder's onClick. Each lookup throws if the view is missing or has the wrong
 * type. The binding keeps the target and both clicked views so that unbind can null the fields and
 * detach the listeners later.
 */
package com.dalnolia.live.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.dalnolia.live.tv.R;

public class DownloadAdapter$DownloadViewHolder_ViewBinding implements Unbinder {
  private DownloadAdapter.DownloadViewHolder target;

  /**
   * Kept only so that unbind can remove the click listener from the action view.
   */
  private View actionView;

  private View containerView;

  /**
   * Every required lookup runs against source, so source must be the row's inflated view. Both
   * listeners are DebouncingOnClickListener, which drops repeated clicks that arrive before the
   * first one has been handled.
   */
  @UiThread
  public DownloadAdapter$DownloadViewHolder_ViewBinding(final DownloadAdapter.DownloadViewHolder target, View source) {
    this.target = target;

    View view;
    target.mImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImg'", SimpleDraweeView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", MagicProgressBar.class);
    target.mStatusText = Utils.findRequiredViewAsType(source, R.id.status, "field 'mStatusText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.action, "field 'mActionButton' and method 'onClick'");
    target.mActionButton = Utils.castView(view, R.id.action, "field 'mActionButton'", TextView.class);
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mIvEdit = Utils.findRequiredViewAsType(source, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
    // The container is bound only for clicks; no holder field receives it.
    view = Utils.findRequiredView(source, R.id.ll_container, "method 'onClick'");
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadAdapter.DownloadViewHolder target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImg = null;
    target.mProgress = null;
    target.mStatusText = null;
    target.mActionButton = null;
    target.mName = null;
    target.mIvEdit = null;

    actionView.setOnClickListener(null);
    actionView = null;
    containerView.setOnClickListener(null);
    containerView = null;
  }
}
