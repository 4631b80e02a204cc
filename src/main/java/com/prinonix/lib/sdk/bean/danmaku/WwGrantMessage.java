package com.prinonix.lib.sdk.bean.danmaku;

import com.prinonix.lib.proto.gateway.GlobalNotify;
import com.prinonix.lib.sdk.bean.Wawa;
import com.prinonix.lib.sdk.util.UserConverter;
import com.squareup.wire.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * A notice sent to every room (e.g. a doll caught), from Gateway.Global.Notify: its type, the room
 * it happened in, the doll, the text style and the text pieces; action 1 means a tap opens that
 * room.
 */
public class WwGrantMessage extends BaseMessage<WwGrantMessage> {
    private int type;
    private int action;
    private int rid;
    private Wawa wawa;
    private TextAttr textAttr;
    private final List<WwExt> ext = new ArrayList<>();

    @Override
    public WwGrantMessage getMessage() {
        return this;
    }

    @Override
    public void convert(Message message) {
        if (!(message instanceof GlobalNotify)) {
            return;
        }
        GlobalNotify n = (GlobalNotify) message;
        type = n.type == null ? 0 : n.type;
        action = n.action == null ? 0 : n.action;
        rid = n.rid == null ? 0 : n.rid;
        if (n.wawa != null) {
            wawa = new Wawa(n.wawa.id == null ? 0 : n.wawa.id, n.wawa.name, n.wawa.pic);
        }
        if (n.textAttr != null) {
            textAttr = new TextAttr(n.textAttr.color == null ? 0 : n.textAttr.color, n.textAttr.fontSize == null ? 0 : n.textAttr.fontSize);
        }
        ext.clear();
        for (GlobalNotify.Ext e : n.ext) {
            ext.add(new WwExt(e.txt, e.color, e.user == null ? null : UserConverter.toWwUser(e.user)));
        }
    }

    public int getType() {
        return type;
    }

    public int getAction() {
        return action;
    }

    public int getRid() {
        return rid;
    }

    public Wawa getWawa() {
        return wawa;
    }

    public TextAttr getTextAttr() {
        return textAttr;
    }

    public List<WwExt> getExt() {
        return ext;
    }

    /**
     * The style of the notice's text: colour as 0xRRGGBB (0 = the view's own) and font size.
     */
    public static class TextAttr {
        private final int color;
        private final int fontSize;

        public TextAttr(int color, int fontSize) {
            this.color = color;
            this.fontSize = fontSize;
        }

        public int getColor() {
            return color;
        }

        public int getFontSize() {
            return fontSize;
        }
    }
}
