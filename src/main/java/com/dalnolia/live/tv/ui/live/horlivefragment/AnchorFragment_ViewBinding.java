/*
 * Looks up the six views that AnchorFragment declares with @BindView and assigns them to its
 * fields, then clears them again in unbind. ButterKnife.bind in onCreateView creates this object,
 * and each required lookup throws if the id is absent from the layout or the view has a different
 * type.
 */
package com.dalnolia.live.tv.ui.live.horlivefragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;
import com.obrora.wigetmodel.AnchorInfoHead;

public class AnchorFragment_ViewBinding implements Unbinder {
  /**
   * A null target marks the bindings as already cleared.
   */
  private AnchorFragment target;

  @UiThread
  public AnchorFragment_ViewBinding(AnchorFragment target, View source) {
    this.target = target;

    target.anchorInfoHead = Utils.findRequiredViewAsType(source, R.id.anchor_info_head, "field 'anchorInfoHead'", AnchorInfoHead.class);
    target.tvAnchorNotice = Utils.findRequiredViewAsType(source, R.id.tv_anchor_notice, "field 'tvAnchorNotice'", TextView.class);
    target.tvAnchorAge = Utils.findRequiredViewAsType(source, R.id.tv_anchor_age, "field 'tvAnchorAge'", TextView.class);
    target.tvAnchorLove = Utils.findRequiredViewAsType(source, R.id.tv_anchor_love, "field 'tvAnchorLove'", TextView.class);
    target.tvAnchorLocation = Utils.findRequiredViewAsType(source, R.id.tv_anchor_location, "field 'tvAnchorLocation'", TextView.class);
    target.tvAnchorJob = Utils.findRequiredViewAsType(source, R.id.tv_anchor_job, "field 'tvAnchorJob'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorFragment target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's own null check on anchorInfoHead stop writes
    // into a destroyed view.
    target.anchorInfoHead = null;
    target.tvAnchorNotice = null;
    target.tvAnchorAge = null;
    target.tvAnchorLove = null;
    target.tvAnchorLocation = null;
    target.tvAnchorJob = null;
  }
}
