/*
 * Binds a GameTipsDialog's four text views from an inflated layout and sends taps on
 * game_dialog_cancle and game_dialog_sure to the dialog's onViewClicked. The constructor looks up
 * each view by id and writes it into the dialog's fields. It also keeps the two clickable views so
 * that unbind can later detach their listeners. unbind clears the fields and the listeners and
 * works once; a second call throws because target is already null.
 */
package com.dalnolia.live.tv.ui.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalnolia.live.tv.R;

public class GameTipsDialog_ViewBinding implements Unbinder {
    private GameTipsDialog target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor; the dialog's own
     * fields are nulled separately.
     */
    private View cancelView;
    private View sureView;

    @UiThread
    public GameTipsDialog_ViewBinding(final GameTipsDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the
        // quoted text names the field in that error.
        target.mGameDialogTips = Utils.findRequiredViewAsType(source, R.id.game_dialog_tips, "field 'mGameDialogTips'", TextView.class);
        // This view is both a field and a click source, so it is fetched once as a plain View and
        // then cast.
        view = Utils.findRequiredView(source, R.id.game_dialog_cancle, "field 'mGameDialogCancle' and method 'onViewClicked'");
        target.mGameDialogCancle = Utils.castView(view, R.id.game_dialog_cancle, "field 'mGameDialogCancle'", TextView.class);
        cancelView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // previous one, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both clickable views share this one handler; the dialog tells them apart by the
                // view passed in as v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.game_dialog_sure, "field 'mGameDialogSure' and method 'onViewClicked'");
        target.mGameDialogSure = Utils.castView(view, R.id.game_dialog_sure, "field 'mGameDialogSure'", TextView.class);
        sureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mGameDialogTitle = Utils.findRequiredViewAsType(source, R.id.game_dialog_title, "field 'mGameDialogTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GameTipsDialog target = this.target;
        // Makes unbind single-use: target is set to null right after this check, so a repeated
        // call lands here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mGameDialogTips = null;
        target.mGameDialogCancle = null;
        target.mGameDialogSure = null;
        target.mGameDialogTitle = null;

        // Removing the listeners drops the anonymous listeners, which hold the dialog through the
        // final target captured in the constructor.
        cancelView.setOnClickListener(null);
        cancelView = null;
        sureView.setOnClickListener(null);
        sureView = null;

    }
}
