/*
 * Serializable response model: a linked list of portal entries, each carrying its own User and
 * Anchor. The nested classes are static, so they hold no reference to an outer object and can be
 * created directly. Each of the three classes overrides toString and checks PatchProxy first. When
 * the proxy reports a supported result, that string is returned instead of the one built here.
 */
package com.cydezo.module.live_room.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.LinkedList;

public class PortalListResponse implements Serializable {

    /**
     * Null until assigned, so callers must check before iterating.
     */
    public LinkedList<PortalResponse> list;

    public static class PortalResponse implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public int gid;
        public int attrId;
        public User user;
        public Anchor anchor;
        public String text;
        public long dateline;
        public int showTime;
        public long expireTime;
        public int s;
        public String sd;
        public int playerType; //播放器类型
        /**
         * Still printed by toString, so dropping the field changes that text.
         */
        @Deprecated
        public int landscape;

        @Override
        public String toString() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11924, new Class[0], String.class);
            if (proxyResult.isSupported) {
                return (String) proxyResult.result;
            }
            // Concatenates the fields in declaration order except playerType, which is left out.
            // text and sd are wrapped in single quotes, and user and anchor appear through their
            // own toString or as null, e.g. PortalResponse{gid=3, ..., user=null, ...}.
            return "PortalResponse{" +
                    "gid=" + gid +
                    ", attrId=" + attrId +
                    ", user=" + user +
                    ", anchor=" + anchor +
                    ", text='" + text + '\'' +
                    ", dateline=" + dateline +
                    ", showTime=" + showTime +
                    ", expireTime=" + expireTime +
                    ", s=" + s +
                    ", sd='" + sd + '\'' +
                    ", landscape=" + landscape +
                    '}';
        }

        /**
         * Same shape as Anchor but a separate type, so one cannot be assigned where the other is
         * expected.
         */
        public static class User implements Serializable {
            public int uid;
            public String nickname;

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String toString() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11926, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Produces e.g. User{uid=5, nickname='abc'}; a null nickname prints as 'null'.
                return "User{" +
                        "uid=" + uid +
                        ", nickname='" + nickname + '\'' +
                        '}';
            }
        }

        public static class Anchor implements Serializable {
            public int uid;
            public String nickname;

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String toString() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11925, new Class[0], String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                return "Anchor{" +
                        "uid=" + uid +
                        ", nickname='" + nickname + '\'' +
                        '}';
            }
        }
    }
}
