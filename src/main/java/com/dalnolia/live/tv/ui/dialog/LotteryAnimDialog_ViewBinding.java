/*
 * Wires the lottery animation dialog's views into its fields and routes clicks on the close and
 * detail images to its onViewClicked handler, then undoes both in unbind. The constructor does
 * every lookup once against the given root view, so the dialog's fields are usable only between
 * construction and unbind, which may run at most once.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;
import com.cydezo.lib.widget.AutoTextView;

public class LotteryAnimDialog_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the dialog's fields; it is set to null there, which is also
     * how a second unbind call is detected.
     */
    private LotteryAnimDialog target;

    /**
     * The two clickable views are kept apart from the dialog's fields so their listeners can still
     * be removed in unbind after those fields are nulled.
     */
    private View animCloseView;
    private View animDetailView;

    @UiThread
    public LotteryAnimDialog_ViewBinding(final LotteryAnimDialog target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an IllegalStateException naming the quoted field if the id
        // is absent from the inflated layout or the view is of another type, so a layout change
        // fails here rather than as a later null dereference.
        target.mAnimImg1 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_img1, "field 'mAnimImg1'", ImageView.class);
        target.mAnimImg2 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_img2, "field 'mAnimImg2'", ImageView.class);
        target.mAnimImg3 = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_img3, "field 'mAnimImg3'", ImageView.class);
        target.mAnimYg = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_yg, "field 'mAnimYg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dialog_lottery_anim_close, "field 'mAnimClose' and method 'onViewClicked'");
        target.mAnimClose = Utils.castView(view, R.id.dialog_lottery_anim_close, "field 'mAnimClose'", ImageView.class);
        animCloseView = view;
        // DebouncingOnClickListener ignores further clicks until its re-enable post runs on the
        // main thread, so quick repeat taps reach onViewClicked once; the view passed in is what
        // lets the handler tell close from detail by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mAnimIcon = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_icon, "field 'mAnimIcon'", ImageView.class);
        target.mAnimTip = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_tip, "field 'mAnimTip'", TextView.class);
        target.mAnimLayout = Utils.findRequiredViewAsType(source, R.id.anim_layout, "field 'mAnimLayout'", LinearLayout.class);
        target.mAnswerMoney = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_answer_money, "field 'mAnswerMoney'", AutoTextView.class);
        target.mAnswerDesc = Utils.findRequiredViewAsType(source, R.id.dialog_lottery_anim_answer_desc, "field 'mAnswerDesc'", TextView.class);
        target.mAnswerLayout = Utils.findRequiredViewAsType(source, R.id.lottery_answer_layout, "field 'mAnswerLayout'", RelativeLayout.class);
        target.mCenterLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'mCenterLayout'", RelativeLayout.class);
        // Shares the close image's handler; only the clicked view passed as v tells the two apart.
        view = Utils.findRequiredView(source, R.id.dialog_lottery_anim_detail, "field 'mAnimDetail' and method 'onViewClicked'");
        target.mAnimDetail = Utils.castView(view, R.id.dialog_lottery_anim_detail, "field 'mAnimDetail'", ImageView.class);
        animDetailView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mNiuBiExclusive = Utils.findRequiredViewAsType(source, R.id.dialog_niubi_exclusive, "field 'mNiuBiExclusive'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LotteryAnimDialog target = this.target;
        // A second unbind call fails here instead of running against an already cleared dialog.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAnimImg1 = null;
        target.mAnimImg2 = null;
        target.mAnimImg3 = null;
        target.mAnimYg = null;
        target.mAnimClose = null;
        target.mAnimIcon = null;
        target.mAnimTip = null;
        target.mAnimLayout = null;
        target.mAnswerMoney = null;
        target.mAnswerDesc = null;
        target.mAnswerLayout = null;
        target.mCenterLayout = null;
        target.mAnimDetail = null;
        target.mNiuBiExclusive = null;

        // Detaching the listeners drops the anonymous classes' references to the dialog, so these
        // views no longer keep it reachable after unbind.
        animCloseView.setOnClickListener(null);
        animCloseView = null;
        animDetailView.setOnClickListener(null);
        animDetailView = null;
    }
}
