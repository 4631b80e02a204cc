/*
 * Turns the JSON string of a custom message attachment back into a CustomAttachment. It expects an
 * object with an integer "type" and a string "json" payload, the layout that
 * CustomAttachment.toJson writes. On a JSONException it logs the error and returns null.
 */
package com.netease.nim.uikit.app;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomAttachParser implements MsgAttachmentParser {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public MsgAttachment parse(String json) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 460, new Class[]{String.class}, MsgAttachment.class);
        if (result.isSupported) {
            return (MsgAttachment) result.result;
        }
        CustomAttachment attachment = null;
        try {
            JSONObject object = new JSONObject(json);
            // get returns the raw value, so the casts need "type" to parse as an Integer and
            // "json" as a String. Example: {"type":1,"json":"{...}"} gives a gift attachment.
            Integer type = (Integer) object.get("type");
            String data = (String) object.get("json");
            attachment = new CustomAttachment(type, data);
        } catch (JSONException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return attachment;
    }
}
