/*
 * Shows an incoming gift PK invitation from another user and lets the viewer accept or refuse it.
 * The dialog displays the user's nickname, a title text and a duration. The layout binding
 * receives the dialog itself, so its controls call rejectGiftPk or acceptGiftPk. Each of these
 * sends one LiveApi request and closes the dialog right after subscribing, without waiting for the
 * reply. Both actions read the submitting flag, which keeps a new request from starting while an
 * accept is still pending.
 */
package com.cydezo.module.stream.dialog;
import com.cydezo.biz.core.report.UrlHelper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.cydezo.biz.core.base.dialog.BaseDialog;
import com.cydezo.biz.core.event.GiftPkSentEvent;
import com.cydezo.biz.spannable.Spannable;
import com.cydezo.module.stream.R;
import com.cydezo.module.stream.databinding.DialogAcceptGiftPkBinding;

import io.reactivex.android.schedulers.AndroidSchedulers;

import la.ixlevel.live.proto.gateway.User;

import org.greenrobot.eventbus.EventBus;

import tv.fennevel.api.impl.ApiFactory;
import tv.fennevel.api.impl.ErrorHandler;
import tv.fennevel.api.impl.model.GeneralResponse;
import tv.fennevel.api.impl.support.ApiSubscriber;
import tv.fennevel.arch.BaseViewModel;
import com.cydezo.module.stream.LiveApi;

public class AcceptGiftPkDialog extends BaseDialog<DialogAcceptGiftPkBinding> {
    private User user;
    private int duration;
    private String content;
    /**
     * Only acceptGiftPk sets this flag, and either of its callbacks clears it. While it is true,
     * both actions return at once and send nothing.
     */
    private boolean submitting = false;

    public AcceptGiftPkDialog(Context context, User user, String content, int duration) {
        super(context, R.style.GiftPKDialog);
        this.user = user;
        this.duration = duration;
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_accept_gift_pk;
    }

    @Override
    public void onDialogCreated() {
        super.onDialogCreated();
        // Only the dialog's own controls can close it; a tap outside does nothing.
        dialog.setCanceledOnTouchOutside(false);
        binding.setGiftPkDialog(this);
    }

    @Override
    public void show () {
        binding.nicknameText.setText(user.nickname);
        // The duration number gets accent styling and the unit string is appended unstyled, so a
        // duration of 5 shows as a highlighted "5" followed by the unit text.
        binding.timeText.setText(TextUtils.concat(Spannable.buildAccentText(context, "" + duration), context.getString(R.string.unit_minute)));
        binding.titleText.setText(content);
        // All texts are filled in before the base show, so the dialog never appears with empty
        // fields.
        super.show();
    }

    public void rejectGiftPk () {
        if (submitting) return;
        //拒绝对赌PK
        ApiFactory.create(LiveApi.class)
                .refuseLinkPk(user.uid.intValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) context)) {
                    public void handleRejectResult(@NonNull GeneralResponse<Object> response) {}

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        handleRejectResult(response);
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        ErrorHandler.showError(ex);
                    }
                });

        // The dialog closes as soon as the request is subscribed; the refusal result is handled
        // without the dialog on screen.
        dismiss();
    }

    public void acceptGiftPk () {
        // Durations outside 3 to 10 inclusive are dropped silently. For example, 2 or 11 sends no
        // request, and the dialog stays open because dismiss is never reached.
        if (user == null || duration < 3 || duration > 10 || submitting) {
            return;
        }
        //同意对赌PK
        submitting = true;
        ApiFactory.create(LiveApi.class)
                .acceptLinkPk(user.uid.intValue(), duration)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<GeneralResponse<Object>>(BaseViewModel.get((FragmentActivity) context)) {
                    public void onGiftPkAccepted(@NonNull GeneralResponse<Object> response) {
                        // Other screens learn of the accepted PK through the event bus, receiving
                        // the proto user as converted by UrlHelper.
                        EventBus.getDefault().post(new GiftPkSentEvent(UrlHelper.fromProtoUser(user)));
                        submitting = false;
                    }

                    @Override
                    public void onSuccess(@NonNull GeneralResponse<Object> response) {
                        onGiftPkAccepted(response);
                    }

                    @Override
                    public void onFail(Throwable ex) {
                        ErrorHandler.showError(ex);
                        // The flag is also cleared on failure, so the user can try accepting again
                        // later.
                        submitting = false;
                    }
                });

        dismiss();
    }
}
