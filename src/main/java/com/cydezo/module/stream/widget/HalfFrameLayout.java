/*
 * A RelativeLayout whose measured height is forced to half the height offered by the parent, after
 * removing vertical padding, while the width spec passes through unchanged. For example, an
 * offered 1000 px with 20 px top and 20 px bottom padding lays children out at exactly (1000 - 40)
 * / 2 = 480 px.
 */
package com.cydezo.module.stream.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class HalfFrameLayout extends RelativeLayout {
  public static ChangeQuickRedirect changeQuickRedirect;
  public HalfFrameLayout(Context context) {
    super(context);
  }

  public HalfFrameLayout(Context context, double p) {
    super(context);
  }

  public HalfFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public HalfFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.proxy(new Object[]{widthMeasureSpec, heightMeasureSpec}, this, changeQuickRedirect, false, 15312, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
      return;
    }
    heightMeasureSpec = MeasureSpec.makeMeasureSpec(
        (MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom() - getPaddingTop()) / 2,
        MeasureSpec.EXACTLY);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
