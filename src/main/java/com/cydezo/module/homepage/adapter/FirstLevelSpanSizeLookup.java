/*
 * Supplies the grid span size for each position of FirstLevelAdapter, which installs this lookup
 * in its constructor. Unless a loaded Robust patch returns its own value first, it asks the
 * adapter's spanSizeFor.
 */
package com.cydezo.module.homepage.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class FirstLevelSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {
  public static ChangeQuickRedirect changeQuickRedirect;
  private final FirstLevelAdapter adapter;

  FirstLevelSpanSizeLookup(FirstLevelAdapter adapter) {
    this.adapter = adapter;
  }

  @Override public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
      PatchProxyResult result = PatchProxy.proxy(new Object[]{gridLayoutManager, new Integer(position)}, this,
              changeQuickRedirect, false, 7320, new Class[]{GridLayoutManager.class, int.class}, int.class);
      if (result.isSupported) {
          return (Integer) result.result;
      }
      // Yields 1 for live-card items and 2 otherwise, as decided in FirstLevelAdapter.
      return adapter.spanSizeFor(gridLayoutManager, position);
  }
}
