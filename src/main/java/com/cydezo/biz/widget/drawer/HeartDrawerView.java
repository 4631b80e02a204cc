/*
 * DrawerView subclass that adds eleven heart drawables to the shared static cache while it is
 * being constructed. If the cache was empty before, startAnimation indices 0 to 10 pick them in
 * the order they are listed, and any other index falls back to the first heart.
 */
package com.cydezo.biz.widget.drawer;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.cydezo.biz.widget.R;

public class HeartDrawerView extends DrawerView {
    /**
     * Patch hook of its own, checked by initDrawables in place of the inherited quickRedirect.
     */
    public static ChangeQuickRedirect quickRedirect2;

    public HeartDrawerView(Context context) {
        super(context);
    }

    public HeartDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartDrawerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initDrawables() {
        // Runs from DrawerView's constructor, so every instance appends all eleven again: two
        // views leave 22 entries, and indices 11 to 21 repeat the same hearts.
        if (!PatchProxy.proxy(new Object[0], this, quickRedirect2, false, 5451, new Class[0], Void.TYPE).isSupported) {
            // The base hook adds nothing today; calling it first keeps any base entries ahead of
            // the hearts.
            super.initDrawables();
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart0));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart1));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart2));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart3));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart4));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart5));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart6));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart7));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart8));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart9));
            addDrawable(this.getResources().getDrawable(R.drawable.img_resource_heart10));
        }
    }
}
