package com.cydezo.module.stream.activity;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Forwards a view click to {@link TakeActivity}.
 */
public final class TakeActivityClickListener implements View.OnClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final TakeActivity activity;

    TakeActivityClickListener(TakeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Lets a Robust patch take over this call
       if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 14046, new Class[]{View.class}, Void.TYPE).isSupported) {
            // A patch took the click, so the activity is not told.
            return;
        }
        // The clicked view is passed so the activity can tell which view fired.
        activity.onButtonClick(v);
    }

}
