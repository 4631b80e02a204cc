// Stand-in for the NetEase IM (NIM) SDK entry point (com.netease.nimlib.sdk.NIMClient). No IM server can be reached here: login
// and sending fail (code 415, network), queries answer from what this device keeps (messages saved or sent from here, never any
// received), and observers are kept but never fire by themselves.
package com.netease.nimlib.sdk;


import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class NIMClient {
    /** NIM's code for "network unavailable". */
    static final int NO_SERVER = 415;

    private static final Services SERVICES = new Services();
    private static volatile StatusCode status = StatusCode.UNLOGIN;
    private static volatile String account;
    private static volatile boolean notification = true;

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        return (T) SERVICES;
    }

    public static StatusCode getStatus() {
        return status;
    }

    /** The account of the last login attempt (messages built here are from it). */
    public static String getCurrentAccount() {
        return account;
    }

    public static void toggleNotification(boolean on) {
        notification = on;
    }

    private static <T> InvocationFuture<T> success(final T value) {
        return callback -> {
            if (callback != null) {
                callback.onSuccess(value);
            }
        };
    }

    private static <T> InvocationFuture<T> failure(final int code) {
        return callback -> {
            if (callback != null) {
                callback.onFailed(code);
            }
        };
    }

    private static final class Services implements AuthService, MsgService, MsgServiceObserve, UserService {
        private final List<IMMessage> messages = new CopyOnWriteArrayList<>();
        private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
        private final List<Observer<List<RecentContact>>> recentObservers = new CopyOnWriteArrayList<>();
        private final List<MsgAttachmentParser> parsers = new CopyOnWriteArrayList<>();
        private volatile String chattingAccount;

        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            account = info == null ? null : info.getAccount();
            status = StatusCode.UNLOGIN;
            return failure(NO_SERVER);
        }

        @Override
        public void logout() {
            status = StatusCode.UNLOGIN;
        }

        @Override
        public void setChattingAccount(String account, SessionTypeEnum sessionType) {
            chattingAccount = account;
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            message.setStatus(MsgStatusEnum.fail);
            keep(message);
            return failure(NO_SERVER);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
            keep(message);
            return success(null);
        }

        private void keep(IMMessage message) {
            if (!messages.contains(message)) {
                messages.add(message);
            }
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit) {
            List<IMMessage> session = new ArrayList<>();
            for (IMMessage m : messages) {
                if (m.getSessionType() == sessionType && m.getSessionId() != null && m.getSessionId().equals(account)) {
                    session.add(m);
                }
            }
            int end = (int) Math.max(0, session.size() - offset);
            int start = Math.max(0, end - limit);
            return success(new ArrayList<>(session.subList(start, end)));
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            Map<String, IMMessage> last = new LinkedHashMap<>();
            for (IMMessage m : messages) {
                last.put(m.getSessionType() + "/" + m.getSessionId(), m);
            }
            List<RecentContact> recents = new ArrayList<>();
            for (IMMessage m : last.values()) {
                recents.add(new Recent(m, unread(m.getSessionId(), m.getSessionType())));
            }
            Collections.sort(recents, (a, b) -> Long.compare(b.getTime(), a.getTime()));
            return success(recents);
        }

        private int unread(String sessionId, SessionTypeEnum type) {
            int n = 0;
            for (IMMessage m : messages) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread
                        && m.getSessionType() == type && m.getSessionId().equals(sessionId)) {
                    n++;
                }
            }
            return n;
        }

        @Override
        public int getTotalUnreadCount() {
            int n = 0;
            for (IMMessage m : messages) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread) {
                    n++;
                }
            }
            return n;
        }

        @Override
        public void clearUnreadCount(String account, SessionTypeEnum sessionType) {
            for (IMMessage m : messages) {
                if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() == MsgStatusEnum.unread
                        && m.getSessionType() == sessionType && m.getSessionId().equals(account)) {
                    m.setStatus(MsgStatusEnum.read);
                }
            }
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            parsers.add(parser);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            if (register) {
                receiveObservers.add(observer);
            } else {
                receiveObservers.remove(observer);
            }
        }

        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            if (register) {
                recentObservers.add(observer);
            } else {
                recentObservers.remove(observer);
            }
        }

        /** No profile server here: nothing is stored, and a fetch finds no one. */
        @Override
        public NimUserInfo getUserInfo(String account) {
            return null;
        }

        @Override
        public InvocationFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
            return success(Collections.<NimUserInfo>emptyList());
        }
    }

    private static final class Recent implements RecentContact {
        private final IMMessage last;
        private final int unread;

        Recent(IMMessage last, int unread) {
            this.last = last;
            this.unread = unread;
        }

        @Override
        public String getContactId() {
            return last.getSessionId();
        }

        @Override
        public SessionTypeEnum getSessionType() {
            return last.getSessionType();
        }

        @Override
        public String getFromAccount() {
            return last.getFromAccount();
        }

        @Override
        public String getFromNick() {
            return last.getFromNick();
        }

        @Override
        public String getContent() {
            return last.getContent();
        }

        @Override
        public long getTime() {
            return last.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unread;
        }
    }
}
