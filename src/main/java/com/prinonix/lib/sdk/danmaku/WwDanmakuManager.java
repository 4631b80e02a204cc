package com.prinonix.lib.sdk.danmaku;

import com.prinonix.lib.proto.gateway.ChatNotify;
import com.prinonix.lib.proto.gateway.ChatUp;
import com.prinonix.lib.proto.gateway.GlobalNotify;
import com.prinonix.lib.proto.gateway.User;
import com.prinonix.lib.sdk.bean.danmaku.ChatMessage;
import com.prinonix.lib.sdk.bean.danmaku.WwGrantMessage;
import com.prinonix.lib.sdk.game.MessageCallback;
import com.prinonix.lib.sdk.socket.WwGateway;
import com.prinonix.lib.sdk.socket.WwProtocolUtils;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Room chat over the game gateway: sends the user's messages and hands the room's chat (regist)
 * and the notices sent to every room (registGlobal) to their callbacks.
 */
public class WwDanmakuManager implements DanmakuManager {
    private final CopyOnWriteArrayList<MessageCallback> roomCallbacks = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<MessageCallback> globalCallbacks = new CopyOnWriteArrayList<>();

    public WwDanmakuManager() {
        WwGateway.getInstance().addListener(new WwGateway.Listener() {
            @Override
            public void onMessage(Message message) {
                if (message instanceof ChatNotify) {
                    ChatMessage chat = new ChatMessage();
                    chat.convert(message);
                    for (MessageCallback callback : roomCallbacks) {
                        callback.revMessage(chat);
                    }
                } else if (message instanceof GlobalNotify) {
                    WwGrantMessage grant = new WwGrantMessage();
                    grant.convert(message);
                    for (MessageCallback callback : globalCallbacks) {
                        callback.revMessage(grant);
                    }
                }
            }
        });
    }

    @Override
    public void sendDanmakuMsg(String msg, DanmakuCallback callback) {
        sendDanmakuMsg(msg, null, callback);
    }

    /**
     * Sends a chat message to the room, naming the users of mentionUids (may be null).
     */
    public void sendDanmakuMsg(String msg, List<Integer> mentionUids, DanmakuCallback callback) {
        if (msg == null || msg.trim().isEmpty()) {
            if (callback != null) {
                callback.onErr(-1, "empty message");
            }
            return;
        }
        List<User> mentions = new ArrayList<>();
        if (mentionUids != null) {
            for (Integer uid : mentionUids) {
                mentions.add(new User.UserBuilder().setUid(uid).build());
            }
        }
        ChatUp.Builder up = new ChatUp.Builder().type(WwProtocolUtils.CHAT_TYPE_DANMAKU).content(msg);
        up.mentions.addAll(mentions);
        WwGateway.getInstance().send(up.build());
    }

    @Override
    public void register(MessageCallback callback, boolean register) {
        if (register) {
            roomCallbacks.addIfAbsent(callback);
        } else {
            roomCallbacks.remove(callback);
        }
    }

    public void regist(MessageCallback callback, boolean regist) {
        register(callback, regist);
    }

    public void registGlobal(MessageCallback callback, boolean regist) {
        if (regist) {
            globalCallbacks.addIfAbsent(callback);
        } else {
            globalCallbacks.remove(callback);
        }
    }
}
