package com.lanvenix.base.dialog;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanvenix.ClawUserSession;
import com.lanvenix.R;
import com.prinonix.lib.sdk.DataCallback;
import com.prinonix.lib.sdk.WawaClient;
import com.prinonix.lib.sdk.bean.WwEmptyResponse;
import com.prinonix.lib.sdk.user.UserInfoProvider;
import com.prinonix.lib.sdk.user.WwUserManager;

import org.greenrobot.eventbus.EventBus;

import la.ixlevel.live.utils.ToastUtils;

/**
 * A user's card in the room: picture and name, "@" (AtEvent, to mention him in chat) and report.
 * Closing it posts DismissEvent.
 */
public class UserProfileDialog {
    /**
     * Report type of a user reported from his card.
     */
    public static final int REPORT_TYPE_USER = 1;

    private final Dialog dialog;
    private final UserInfoProvider.UserInfo user;

    public UserProfileDialog(FragmentActivity activity, UserInfoProvider.UserInfo user) {
        this.user = user;
        dialog = new Dialog(activity, R.style.ClawTranslucentDialog);
        dialog.setContentView(R.layout.claw_dialog_user_card);
        ((TextView) dialog.findViewById(R.id.nickname)).setText(user.getNickName());
        Glide.with(activity).load(user.getPortrait()).placeholder(R.drawable.claw_img_default_avatar)
                .error(R.drawable.claw_img_default_avatar).into((ImageView) dialog.findViewById(R.id.avatar_iv));
        boolean self = ClawUserSession.isLoggedIn() && ClawUserSession.getCurrentUser().getWUid() == user.getWUid();
        dialog.findViewById(R.id.btn_at).setEnabled(!self);
        dialog.findViewById(R.id.btn_at).setOnClickListener(v -> {
            dialog.dismiss();
            EventBus.getDefault().post(new AtEvent(this.user));
        });
        dialog.findViewById(R.id.report_tv).setEnabled(!self);
        dialog.findViewById(R.id.report_tv).setOnClickListener(v -> report());
        dialog.setOnDismissListener(d -> EventBus.getDefault().post(new DismissEvent()));
    }

    private void report() {
        WawaClient.getManager(WwUserManager.class).report(REPORT_TYPE_USER, user.getWUid(), new DataCallback<WwEmptyResponse>() {
            @Override
            public void onSuccess(WwEmptyResponse data) {
                ToastUtils.show("举报成功");
                dialog.dismiss();
            }

            @Override
            public void onError(int code, Throwable e) {
                super.onError(code, e);
                ToastUtils.show("举报失败");
            }
        });
    }

    public void show() {
        dialog.show();
    }

    public void showDialog() {
        show();
    }

    /**
     * Posted when a user card closes.
     */
    public static class DismissEvent {
    }

    /**
     * Posted to mention the card's user in the chat input.
     */
    public static class AtEvent {
        public final UserInfoProvider.UserInfo user;

        public AtEvent(UserInfoProvider.UserInfo user) {
            this.user = user;
        }
    }
}
