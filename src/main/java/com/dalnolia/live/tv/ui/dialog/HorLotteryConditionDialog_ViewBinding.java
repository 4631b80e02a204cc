/*
 * Fills HorLotteryConditionDialog's top bar and two RecyclerView fields from the inflated view,
 * and sets them back to null on unbind. Each lookup throws if the id is missing or the view has
 * another type. unbind works only once: it clears target first, so a second call throws
 * IllegalStateException.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sylarix.widget.TopBar;
import com.dalnolia.live.tv.R;

public class HorLotteryConditionDialog_ViewBinding implements Unbinder {
    private HorLotteryConditionDialog target;

    @UiThread
    public HorLotteryConditionDialog_ViewBinding(HorLotteryConditionDialog target, View source) {
        this.target = target;

        target.mVerlotteryonditionTopbar = Utils.findRequiredViewAsType(source, R.id.verlottery_condition_topbar, "field 'mVerlotteryonditionTopbar'", TopBar.class);
        target.mVerlotteryConditionRange = Utils.findRequiredViewAsType(source, R.id.verlottery_condition_range, "field 'mVerlotteryConditionRange'", RecyclerView.class);
        target.mVerlotteryConditionTime = Utils.findRequiredViewAsType(source, R.id.verlottery_condition_time, "field 'mVerlotteryConditionTime'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HorLotteryConditionDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields is what lets the check above catch a repeated call.
        this.target = null;

        target.mVerlotteryonditionTopbar = null;
        target.mVerlotteryConditionRange = null;
        target.mVerlotteryConditionTime = null;

    }
}
