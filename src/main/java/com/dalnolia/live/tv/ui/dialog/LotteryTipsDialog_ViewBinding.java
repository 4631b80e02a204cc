/*
 * Binds the tips dialog's title, diamond image, description, diamond amount and both buttons to
 * its fields, and forwards clicks on the two buttons to its onViewClicked; unbind clears all of
 * them once.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;

public class LotteryTipsDialog_ViewBinding implements Unbinder {

    /**
     * Nulled in unbind, which makes a second unbind call throw.
     */
    private LotteryTipsDialog target;

    /**
     * Stored separately so their listeners can still be removed after the dialog's mCancel and
     * mSure fields are nulled.
     */
    private View cancelView;
    private View sureView;

    @UiThread
    public LotteryTipsDialog_ViewBinding(final LotteryTipsDialog target, View source) {
        this.target = target;

        View view;
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_tips_title, "field 'mTitle'", TextView.class);
        target.mDiamondImg = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_tips_diamond_img, "field 'mDiamondImg'", ImageView.class);
        target.mDesc = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_tips_desc, "field 'mDesc'", TextView.class);
        // findRequiredView fetches the view untyped so it can serve both as the listener host and,
        // after castView checks it is a TextView, as the field; either step throws an
        // IllegalStateException naming the field when the id is absent or the type differs.
        view = Utils.findRequiredView(source, R.id.dialog_lottery_tips_cancel, "field 'mCancel' and method 'onViewClicked'");
        target.mCancel = Utils.castView(view, R.id.dialog_lottery_tips_cancel, "field 'mCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This id constant must be the same one used in the dialog's BindView and OnClick
        // annotations and in the layout, since all of them refer to one view.
        view = Utils.findRequiredView(source, R.id.diaog_lottery_tips_sure, "field 'mSure' and method 'onViewClicked'");
        target.mSure = Utils.castView(view, R.id.diaog_lottery_tips_sure, "field 'mSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mDiamond = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_tips_diamond, "field 'mDiamond'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryTipsDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDiamondImg = null;
        target.mDesc = null;
        target.mCancel = null;
        target.mSure = null;
        target.mDiamond = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;
    }
}
