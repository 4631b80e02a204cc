/*
 * Attaches an H5 game row holder's six view fields to the views in its inflated row, and clears
 * them again. The constructor looks up each view by id under the given root and casts it to the
 * field's type. No click listeners are set here; the adapter sets them while binding. unbind may
 * be called once, because it clears the target first and a second call then fails.
 */
package com.dalnolia.live.tv.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalnolia.live.tv.R;

public class GameH5Adapter$H5VH_ViewBinding implements Unbinder {
    /**
     * Holder being filled; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private GameH5Adapter.H5VH target;

    @UiThread
    public GameH5Adapter$H5VH_ViewBinding(GameH5Adapter.H5VH target, View source) {
        this.target = target;

        // A view missing from the layout, or one of another type, makes these lookups throw, so
        // the layout must contain all six ids.
        target.mGameH5Icon = Utils.findRequiredViewAsType(source, R.id.item_game_h5_icon, "field 'mGameH5Icon'", SimpleDraweeView.class);
        target.mGameH5Name = Utils.findRequiredViewAsType(source, R.id.item_game_h5_name, "field 'mGameH5Name'", TextView.class);
        target.mGameH5Type = Utils.findRequiredViewAsType(source, R.id.item_game_h5_type, "field 'mGameH5Type'", TextView.class);
        target.mGameH5Detail = Utils.findRequiredViewAsType(source, R.id.item_game_h5_detail, "field 'mGameH5Detail'", TextView.class);
        target.mGameH5Btn = Utils.findRequiredViewAsType(source, R.id.item_game_h5_btn, "field 'mGameH5Btn'", TextView.class);
        target.mGameH5Layout = Utils.findRequiredViewAsType(source, R.id.item_game_h5_layout, "field 'mGameH5Layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameH5Adapter.H5VH target = this.target;
        // A second unbind throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGameH5Icon = null;
        target.mGameH5Name = null;
        target.mGameH5Type = null;
        target.mGameH5Detail = null;
        target.mGameH5Btn = null;
        target.mGameH5Layout = null;
    }
}
