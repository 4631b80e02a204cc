package com.netease.nim.uikit;

import com.cydezo.biz.core.base.service.NimLoginCallback;
import com.netease.nim.uikit.app.CustomAttachParser;
import com.netease.nim.uikit.app.CustomAttachment;
import com.netease.nim.uikit.app.GiftViewHolder;
import com.netease.nim.uikit.app.PermissionProvider;
import com.netease.nim.uikit.app.PictureViewHolder;
import com.netease.nim.uikit.session.module.list.MessageListPanel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import la.ixlevel.live.gift.GiftProviderImpl;
import la.ixlevel.live.gift.ImPermissionProvider;
import la.ixlevel.live.models.GiftProvider;

/**
 * The app's IM front: login and logout of the IM account, the unread total, and the gift and
 * send-permission providers the chat screens use. Gift messages are parsed with CustomAttachParser
 * and shown with GiftViewHolder; pictures are shown with PictureViewHolder.
 */
public class NimKit {
    private static final NimKit INSTANCE = new NimKit();
    private static GiftProvider giftProvider;
    private static PermissionProvider permissionProvider;

    static {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        MessageListPanel.registerViewHolder(CustomAttachment.class, GiftViewHolder.class);
        MessageListPanel.registerViewHolder(ImageAttachment.class, PictureViewHolder.class);
    }

    private NimKit() {
    }

    public static NimKit getInstance() {
        return INSTANCE;
    }

    public static synchronized GiftProvider getGiftProvider() {
        if (giftProvider == null) {
            giftProvider = new GiftProviderImpl();
        }
        return giftProvider;
    }

    public static synchronized PermissionProvider getPermissionProvider() {
        if (permissionProvider == null) {
            permissionProvider = new ImPermissionProvider();
        }
        return permissionProvider;
    }

    /**
     * The outcome reaches the callback: success with the account and token, or the IM error code.
     */
    public void login(final String account, final String token, final NimLoginCallback callback) {
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                if (callback != null) {
                    callback.onSuccess(account, token);
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.onFailed(code);
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.onException(exception);
                }
            }
        });
    }

    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public int getTotalUnreadCount() {
        return NIMClient.getService(MsgService.class).getTotalUnreadCount();
    }
}
