/*
 * Message attachment carrying a typed payload, where type 1 (MSG_TYPE_GIFT) holds a gift. toJson
 * wraps the type and the string from write into {"type":..,"json":".."}. The string-taking
 * constructor reverses this through read, which builds a GiftImpl from the inner JSON. Other types
 * carry no payload: write returns "" and read leaves gift unset. ofGift builds a gift attachment
 * from an existing Gift.
 */
package com.netease.nim.uikit.app;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import la.ixlevel.live.models.GiftProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachment implements MsgAttachment {

    public static final int MSG_TYPE_GIFT = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    private int msgType;
    /**
     * Set by setGift or ofGift for outgoing messages, or by read when parsing; stays null for
     * non-gift types.
     */
    private GiftProvider.Gift gift;

    public CustomAttachment(int msgType) {
        this.msgType = msgType;
    }

    /**
     * msgType is assigned before read runs, and read decodes the payload for the type it is given.
     */
    public CustomAttachment(int msgType, String m) {
        this.msgType = msgType;
        read(msgType, m);
    }

    public void setGift(GiftProvider.Gift g) {
        this.gift = g;
    }

    public GiftProvider.Gift getGift() {
        return this.gift;
    }

    public int getMsgType() {
        return msgType;
    }

    @Override
    public String toJson(boolean send) {

        // The boolean is boxed as a Byte 1 or 0 only for the PatchProxy call; the JSON built below
        // does not use it.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Byte(send ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 461, new Class[]{boolean.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        JSONObject object = new JSONObject();
        try {

            object.put("type", msgType);
            // The payload is nested as a string, not an object, so parsing needs a second decode.
            // Example: a gift gives {"type":1,"json":"{\"text\":...}"}.
            object.put("json", write(msgType));

        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }
        return object.toString();
    }

    private String write(int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(type)}, this, changeQuickRedirect, false, 462, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Writes the five gift fields that GiftImpl reads back; no id is written, and
        // GiftImpl.getId returns "-1" regardless.
        if (type == MSG_TYPE_GIFT) {
            JSONObject object = new JSONObject();
            try {
                object.put("text", gift.getText());
                object.put("image", gift.getImage());
                object.put("price", gift.getPrice());
                object.put("exp", gift.getExp());
                object.put("starlight", gift.getStarlight());
            } catch (JSONException e) {
            }
            return object.toString();
        }
        // Types other than gift give an empty payload string.
        return "";
    }

    private void read(int type, String content) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), content}, this, changeQuickRedirect, false, 463, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (type == MSG_TYPE_GIFT) {
            JSONObject object;
            try {
                object = new JSONObject(content);
                // If the content is not valid JSON, the JSONException is caught and gift stays
                // null.
                gift = new GiftImpl(object);
            } catch (JSONException e) {
            }
        }
    }

    public static CustomAttachment ofGift(GiftProvider.Gift gift) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{gift}, null, changeQuickRedirect, true, 464, new Class[]{GiftProvider.Gift.class}, CustomAttachment.class);
        if (result.isSupported) {
            return (CustomAttachment) result.result;
        }
        // Uses the one-argument constructor, so read is never attempted.
        CustomAttachment attachment = new CustomAttachment(MSG_TYPE_GIFT);
        attachment.setGift(gift);
        return attachment;
    }
}
