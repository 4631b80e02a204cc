/*
 * RelativeLayout counterpart of the broadcast base class with empty hooks for subclasses:
 * onReceive, onShow and onRelease do nothing here. It creates no receiver of its own, and
 * onRelease is called on every detach from the window.
 */
package com.dalnolia.live.tv.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalnolia.live.tv.boradcast.BroadcastListener;

public class ReceiveRelativeLayout extends RelativeLayout implements BroadcastListener {
  public ReceiveRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public ReceiveRelativeLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ReceiveRelativeLayout(Context context) {
    super(context);
  }

  @Override
  public void onReceive(String action, Intent data) {
  }

  public void onShow() {
  }

  protected void onRelease() {
  }

  @Override protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    onRelease();
  }
}
