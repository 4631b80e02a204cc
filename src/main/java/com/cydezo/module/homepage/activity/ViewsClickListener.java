/*
 * Click listener that captures two ImageViews and a RelativeLayout when it is built and, on each
 * click, passes them together with the clicked View to HomepageActivity.onGuideClick.
 */
package com.cydezo.module.homepage.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ViewsClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final HomepageActivity activity;
    private final ImageView imageView;
    private final ImageView imageView2;
    /**
     * All three views are fixed at construction, so they stay tied to this listener even if the
     * layout later holds other views.
     */
    private final RelativeLayout relativeLayout;

    ViewsClickListener(HomepageActivity activity, ImageView imageView, ImageView imageView2, RelativeLayout relativeLayout) {
        this.activity = activity;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.relativeLayout = relativeLayout;
    }

    @Override
    public void onClick(View view) {
        if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 7290, new Class[]{View.class}, Void.TYPE).isSupported) {
            // Arguments go in the order imageView, imageView2, relativeLayout, then the clicked
            // view, so swapping the two ImageViews in the constructor swaps them here too.
            this.activity.onGuideClick(this.imageView, this.imageView2, this.relativeLayout, view);
        }
    }
}
