/*
 * Attaches an app-row holder's fields to the views inside its inflated row, and detaches them
 * again. The constructor looks up each view by id under the given root and casts it to the field's
 * type. It also routes debounced clicks on the action view to the holder's onViewClicked. unbind
 * nulls every field and removes that click listener. unbind may run only once per binding, because
 * it clears the target first and a second call then fails.
 */
package com.dalnolia.live.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.liulishuo.magicprogresswidget.MagicProgressBar;
import com.dalnolia.live.tv.R;

public class GameAppAdapter$AppViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private GameAppAdapter.AppViewHolder target;

    /**
     * Kept only so unbind can remove the click listener installed in the constructor.
     */
    private View clickView;

    @UiThread
    public GameAppAdapter$AppViewHolder_ViewBinding(final GameAppAdapter.AppViewHolder target, View source) {
        this.target = target;

        target.mGameAppIcon = Utils.findRequiredViewAsType(source, R.id.item_game_app_icon, "field 'mGameAppIcon'", SimpleDraweeView.class);
        target.mGameAppName = Utils.findRequiredViewAsType(source, R.id.item_game_app_name, "field 'mGameAppName'", TextView.class);
        target.mGameAppType = Utils.findRequiredViewAsType(source, R.id.item_game_app_type, "field 'mGameAppType'", TextView.class);
        target.mGameAppDetail = Utils.findRequiredViewAsType(source, R.id.item_game_app_detail, "field 'mGameAppDetail'", TextView.class);
        target.mGameAppProgress = Utils.findRequiredViewAsType(source, R.id.item_game_app_progress, "field 'mGameAppProgress'", MagicProgressBar.class);
        // The action view is fetched untyped first because the same view serves both as a field
        // and as the click source.
        View view = Utils.findRequiredView(source, R.id.item_game_app_action, "field 'mGameAppAction' and method 'onViewClicked'");
        target.mGameAppAction = Utils.castView(view, R.id.item_game_app_action, "field 'mGameAppAction'", TextView.class);
        clickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
        target.mGameAppLayout = Utils.findRequiredViewAsType(source, R.id.item_game_app_layout, "field 'mGameAppLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameAppAdapter.AppViewHolder target = this.target;
        // A second unbind on the same binding throws here, because the target was cleared by the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameAppIcon = null;
        target.mGameAppName = null;
        target.mGameAppType = null;
        target.mGameAppDetail = null;
        target.mGameAppProgress = null;
        target.mGameAppAction = null;
        target.mGameAppLayout = null;

        // Removing the listener drops the anonymous class that still captures the holder.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
