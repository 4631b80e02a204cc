/*
 * Fills a chat record from a decoded ChatNotify. convert copies the room id, sender, text, type
 * and mentioned users, and turns each protocol User into a WwUser through UserConverter. Any other
 * message type leaves every field as it was.
 */
package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.sdk.util.UserConverter;
import com.prinonix.lib.proto.gateway.ChatNotify;
import com.prinonix.lib.proto.gateway.User;
import com.prinonix.lib.sdk.bean.WwUser;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

public class ChatMessage extends BaseMessage<ChatMessage> {

    private int roomId;
    private WwUser fromUser;
    private String content;
    private int type;
    /**
     * Stays null when the notify has no mentions or an empty list, so callers get null rather than
     * an empty list.
     */
    private List<WwUser> mentions;

    @Override
    public ChatMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message t) {
        if (t instanceof ChatNotify) {
            ChatNotify n = (ChatNotify) t;
            if (n != null) {
                if (n.roomId != null) {
                    roomId = n.roomId;
                }
                if (n.user != null) {
                    fromUser = UserConverter.toWwUser(n.user);
                }
                // content is copied even when null, while a null boxed field keeps the earlier or
                // default value.
                content = n.content;
                if (n.type != null) {
                    type = n.type;
                }
                if (n.mentions != null && !n.mentions.isEmpty()) {
                    mentions = new ArrayList<>(n.mentions.size());
                    for (User u : n.mentions) {
                        mentions.add(UserConverter.toWwUser(u));
                    }
                }
            }
        }
    }

    public int getRoomId() {
        return roomId;
    }

    public WwUser getFromUser() {
        return fromUser;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public List<WwUser> getMentions() {
        return mentions;
    }
}
