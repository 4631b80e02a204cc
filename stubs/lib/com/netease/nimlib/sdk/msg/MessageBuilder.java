// Stand-in for the NetEase IM (NIM) SDK's message factory (com.netease.nimlib.sdk.msg.MessageBuilder): outgoing messages from the
// current account, not yet sent. Message is also what the NIMClient stand-in builds for a message received (with the
// sender's nickname the IM cloud stamped on it).
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.UUID;

public class MessageBuilder {
    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        return new Message(sessionId, sessionType, NIMClient.getCurrentAccount(), MsgDirectionEnum.Out, MsgTypeEnum.text, text, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        return new Message(sessionId, sessionType, NIMClient.getCurrentAccount(), MsgDirectionEnum.Out, MsgTypeEnum.image, "[图片]",
                new ImageAttachment(file == null ? null : file.getAbsolutePath(), displayName));
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return new Message(sessionId, sessionType, NIMClient.getCurrentAccount(), MsgDirectionEnum.Out, MsgTypeEnum.custom, "", attachment);
    }

    public static final class Message implements IMMessage {
        private final String uuid = UUID.randomUUID().toString();
        private final String sessionId;
        private final SessionTypeEnum sessionType;
        private final String fromAccount;
        private String fromNick;
        private final MsgDirectionEnum direct;
        private final MsgTypeEnum msgType;
        private final String content;
        private final MsgAttachment attachment;
        private final long time = System.currentTimeMillis();
        private MsgStatusEnum status = MsgStatusEnum.sending;
        private CustomMessageConfig config;

        public Message(String sessionId, SessionTypeEnum sessionType, String fromAccount, MsgDirectionEnum direct, MsgTypeEnum msgType,
                String content, MsgAttachment attachment) {
            this.sessionId = sessionId;
            this.sessionType = sessionType;
            this.fromAccount = fromAccount;
            this.direct = direct;
            this.msgType = msgType;
            this.content = content;
            this.attachment = attachment;
        }

        @Override
        public String getUuid() {
            return uuid;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return sessionType;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getFromNick() {
            return fromNick == null ? fromAccount : fromNick;
        }

        public void setFromNick(String fromNick) {
            this.fromNick = fromNick;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return msgType;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public void setStatus(MsgStatusEnum status) {
            this.status = status;
        }

        @Override
        public MsgAttachment getAttachment() {
            return attachment;
        }

        @Override
        public CustomMessageConfig getConfig() {
            return config;
        }

        @Override
        public void setConfig(CustomMessageConfig config) {
            this.config = config;
        }
    }
}
