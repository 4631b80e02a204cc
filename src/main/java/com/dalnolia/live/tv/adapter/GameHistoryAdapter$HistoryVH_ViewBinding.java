/*
 * Connects the view fields of a GameHistoryAdapter.HistoryVH to the views inside its row layout,
 * and later disconnects them. The constructor looks up each view by ID under the given root and
 * stores it on the holder. unbind clears those fields and drops the holder reference, so the two
 * must run in that order and unbind only once.
 */
package com.dalnolia.live.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

public class GameHistoryAdapter$HistoryVH_ViewBinding implements Unbinder {
  private GameHistoryAdapter.HistoryVH target;

  @UiThread
  public GameHistoryAdapter$HistoryVH_ViewBinding(GameHistoryAdapter.HistoryVH target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing ID or a view of another type makes the call throw, naming
    // the field from the quoted description.
    target.mGameHistoryImg = Utils.findRequiredViewAsType(source,R.id.item_game_history_img, "field 'mGameHistoryImg'", SimpleDraweeView.class);
    target.mGameHistoryEidtImg = Utils.findRequiredViewAsType(source,R.id.item_game_history_eidt_img, "field 'mGameHistoryEidtImg'", ImageView.class);
    target.mGameHistoryTitle = Utils.findRequiredViewAsType(source,R.id.item_game_history_title, "field 'mGameHistoryTitle'", TextView.class);
    target.mGameHistoryBtn = Utils.findRequiredViewAsType(source,R.id.item_game_history_btn, "field 'mGameHistoryBtn'", TextView.class);
    target.mGameHistoryLayout = Utils.findRequiredViewAsType(source,R.id.item_game_history_layout, "field 'mGameHistoryLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameHistoryAdapter.HistoryVH target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGameHistoryImg = null;
    target.mGameHistoryEidtImg = null;
    target.mGameHistoryTitle = null;
    target.mGameHistoryBtn = null;
    target.mGameHistoryLayout = null;
  }
}
