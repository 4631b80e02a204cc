// Stand-in for the NetEase IM (NIM) SDK's image attachment (com.netease.nimlib.sdk.msg.attachment.ImageAttachment): the local
// file of a picture sent, and for a picture received the address the IM cloud keeps it under (url).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment implements MsgAttachment {
    private final String path;
    private final String displayName;
    private String url;

    public ImageAttachment(String path, String displayName) {
        this.path = path;
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        try {
            return new JSONObject().put("path", path).put("name", displayName).put("url", url).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
