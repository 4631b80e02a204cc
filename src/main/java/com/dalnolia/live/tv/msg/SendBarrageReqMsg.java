/*
 * Builds barrage requests to Urls.m_new_barrage_send, with one constructor per message shape. Each
 * one puts a "p" map holding type, room and text. Some add a white custom colour, a number or a
 * target nick. All of them set the base class to add statistics parameters.
 */
package com.dalnolia.live.tv.msg;

import com.base.protocal.http.RequestMsg;
import com.dalnolia.live.tv.model.UserInfoModel;
import com.dalnolia.live.tv.utils.Urls;

import java.util.HashMap;
import java.util.Map;

public class SendBarrageReqMsg extends RequestMsg {
    /**
     * Plain chat message: the type is always 0 and the colour is 0xffffff.
     */
    public SendBarrageReqMsg(String content, String uid) {
        Map<String, Object> jsonObject_p = new HashMap<String, Object>();
        jsonObject_p.put("type", 0);
        jsonObject_p.put("room", uid);
        // Concatenation with "" turns a null content into the text "null".
        jsonObject_p.put("text", "" + content);
        jsonObject_p.put("customColor", 0xffffff);
        put("p", jsonObject_p);
    }

    /**
     * Same as the plain message, but the caller sets the type and an extra "number" field is sent.
     */
    public SendBarrageReqMsg(String content, String uid, int type, int number) {
        Map<String, Object> jsonObject_p = new HashMap<String, Object>();
        jsonObject_p.put("type", type);
        jsonObject_p.put("room", uid);
        jsonObject_p.put("text", "" + content);
        jsonObject_p.put("customColor", 0xffffff);
        jsonObject_p.put("number", number);
        put("p", jsonObject_p);
    }

    /**
     * Sends only a type for a room, with empty text and the default colour.
     */
    public SendBarrageReqMsg(String uid, int type) {
        Map<String, Object> jsonObject_p = new HashMap<String, Object>();
        jsonObject_p.put("type", type);
        jsonObject_p.put("room", uid);
        jsonObject_p.put("text", "");
        jsonObject_p.put("customColor", 0xffffff);
        put("p", jsonObject_p);
    }

    /**
     * Room management notices: types -2, -3 and -4 build text naming the target and the current
     * user's nick, for being set as manager, removed as manager or muted. Any other type sends
     * empty text. No colour is sent.
     */
    public SendBarrageReqMsg(int type, String targetNick, String roomId) {
        String text = "";
        switch (type) {
            case -2:
                text = "[" + targetNick + "]被[" + UserInfoModel.getInstanse().nick + "]设置为房管";
                break;
            case -3:
                text = "[" + targetNick + "]被[" + UserInfoModel.getInstanse().nick + "]取消房管身份";
                break;
            case -4:
                text = "[" + targetNick + "]被[" + UserInfoModel.getInstanse().nick + "]禁言";
                break;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("room", roomId);
        map.put("nick", targetNick);
        map.put("text", text);
        put("p", map);
    }

    /**
     * Sends caller-made text with the given type and no colour field.
     */
    public SendBarrageReqMsg(String text, String roomId, int type) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", type);
        map.put("room", roomId);
        map.put("text", text);
        put("p", map);
    }

    @Override
    public String getUrl() {
        return Urls.m_new_barrage_send;
    }

    @Override
    protected boolean isAddStatisticsParams() {
        return true;
    }
}
