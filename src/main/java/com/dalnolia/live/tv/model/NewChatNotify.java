/*
 * Flattens a gateway ChatNotify message into plain fields. setDataIntoModel copies each value that
 * is present, unboxing Integer and Boolean values into primitives and building a fresh NewUser for
 * the sender. NewDanmuSocketModel.chatNotify consumes the result, reading type, asNobleman,
 * nobleman, priv and guard to pick a display type.
 */
package com.dalnolia.live.tv.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.NoblemanExt;
import la.ixlevel.live.proto.gateway.RetetionAttr;
import la.ixlevel.live.proto.gateway.User;

public class NewChatNotify implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String txt;
    /**
     * color and barrageColor stay 0 unless the source carries a value; barrageColor comes from the
     * nested textAttr, color from the top level.
     */
    public int color = 0;
    public int barrageColor = 0;
    public NewUser user;
    public boolean asNobleman;
    public NoblemanExt nobleman;
    public int priv;
    public int guard;
    public int owid;
    public int type;
    public List<Integer> medalList;
    public int medal;
    /**
     * Starts as an empty list, but setDataIntoModel replaces it unconditionally with the source's
     * toUsers reference, null included.
     */
    public List<User> toUsers = new ArrayList<>();
    public RetetionAttr retetionAttr;

    /**
     * setDataIntoModel later assigns notify.txt as is, so a message whose txt is null sets this
     * back to null.
     */
    public NewChatNotify() {
        this.txt = "";
    }

    public void setDataIntoModel(ChatNotify notify) {
        // When PatchProxy reports isSupported, the installed replacement has handled the call and
        // none of the copying below runs.
        if (PatchProxy.proxy(new Object[]{notify}, this, changeQuickRedirect, false, 40, new Class[]{ChatNotify.class}, Void.TYPE).isSupported) {
            return;
        }

        try {
            // A new NewUser is created on every call, so sender data from an earlier message never
            // carries over. The null checks below are needed because unboxing a null Integer into
            // an int field would throw.
            this.user = new NewUser();
            if (notify.owid != null) {
                this.owid = notify.owid;
            }

            // roomAttr and user are read without checks. If either is null, the exception is
            // caught at the end, leaving owid and any fields copied before it set and the rest at
            // their old values.
            if (notify.roomAttr.priv != null) {
                this.priv = notify.roomAttr.priv;
            }

            if (notify.roomAttr.guard != null) {
                this.guard = notify.roomAttr.guard;
            }

            if (notify.roomAttr.medalList != null) {
                this.medalList = notify.roomAttr.medalList;
            }

            if (notify.user.uid != null) {
                this.user.uid = notify.user.uid;
            }

            if (notify.user.gender != null) {
                this.user.gender = notify.user.gender;
            }

            if (notify.user.verified != null) {
                this.user.verified = notify.user.verified;
            }

            if (notify.user.exp != null) {
                this.user.exp = notify.user.exp;
            }

            if (notify.user.level != null) {
                this.user.level = notify.user.level;
            }

            if (notify.user.authed != null) {
                this.user.authed = notify.user.authed;
            }

            if (notify.user.status != null) {
                this.user.status = notify.user.status;
            }

            if (notify.user.nickname != null) {
                this.user.nickname = notify.user.nickname;
            }

            if (notify.user.rider != null) {
                this.user.rider = notify.user.rider;
            }

            if (notify.user.portrait != null) {
                this.user.portrait = notify.user.portrait;
            }

            if (notify.user.guardList != null) {
                this.user.guardList = notify.user.guardList;
            }

            if (notify.user.honorOwid != null) {
                this.user.honorOwid = notify.user.honorOwid;
            }

            if (notify.user.honorLevel != null) {
                this.user.honorLevel = notify.user.honorLevel;
            }

            if (notify.user.honorName != null) {
                this.user.honorName = notify.user.honorName;
            }

            if (notify.user.honorOwIsGray != null) {
                this.user.honorOwIsGray = notify.user.honorOwIsGray;
            }

            if (notify.user.nickColor != null) {
                this.user.nickColor = notify.user.nickColor;
            }

            if (notify.type != null) {
                this.type = notify.type;
            }

            if (notify.user.nobleInfo != null) {
                this.nobleman = notify.user.nobleInfo;
            }

            this.txt = notify.txt;
            if (notify.color != null) {
                this.color = notify.color;
            }

            this.toUsers = notify.toUsers;
            this.retetionAttr = notify.retetionAttr;
            if (notify.textAttr != null && notify.textAttr.color != null) {
                this.barrageColor = notify.textAttr.color;
            }

            if (notify.asNobleman != null) {
                this.asNobleman = notify.asNobleman;
            }

            if (notify.user.paymentMedal != null) {
                this.user.paymentMedal = notify.user.paymentMedal;
            }
        } catch (Exception ignored) {
        }

    }
}
