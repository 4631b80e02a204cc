package com.cydezo.module.live_room.controller.guess.widget;

import android.content.Context;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Forwards editor actions from a betting input to its GuessBettingView. The returned value tells
 * the TextView whether the action was consumed.
 */
public final class BettingEditorListener implements TextView.OnEditorActionListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /** The GuessBettingView associated with this listener. */
    private final GuessBettingView bettingView;
    private final Context context;

    /**
     * Constructs a betting editor listener.
     *
     * @param bettingView the GuessBettingView associated with this listener
     * @param context the context passed on to the betting view
     */
    BettingEditorListener(GuessBettingView bettingView, Context context) {
        this.bettingView = bettingView;
        this.context = context;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{v, new Integer(actionId), event}, this, changeQuickRedirect, false, 10611, new Class[]{TextView.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Passes along the context given at construction, not the TextView's own.
        return bettingView.onEditorAction(context, v, actionId, event);
    }
}
