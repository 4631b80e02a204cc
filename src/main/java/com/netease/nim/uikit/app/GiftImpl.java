/*
 * Gift backed by a JSON object such as the one CustomAttachment.write produces, with each field
 * read on demand. Each getter returns a fallback ("" for text and image, 0 for the numbers) when
 * its key is missing or cannot be read as that type. getId always returns "-1".
 */
package com.netease.nim.uikit.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.models.GiftProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftImpl implements GiftProvider.Gift {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Rebuilt from the string form of the constructor's argument; it is non-null once construction
     * returns.
     */
    private AJSONObject giftj;

    public GiftImpl(JSONObject giftj) {
        try {
            this.giftj = new AJSONObject(giftj.toString());
        } catch (JSONException e) {
        }
        // If that parse threw, giftj is still null and the constructor throws
        // NullPointerException, so every GiftImpl that exists holds a parsed object.
        if (this.giftj == null) {
            throw new NullPointerException();
        }
    }

    @Override
    public String getId() {
        return "-1";
    }

    @Override
    public String getImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 468, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return giftj.getString("image");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 469, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        try {
            return giftj.getString("text");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public long getPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 470, new Class[0], Long.TYPE);
        if (result.isSupported) {
            return ((Long) result.result).longValue();
        }
        try {
            // Example: a payload without "price" gives 0.
            return giftj.getLong("price");
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public int getExp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 471, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            // exp and starlight are read as int and price as long, matching the return types of
            // the Gift getters.
            return giftj.getInt("exp");
        } catch (JSONException e) {
            return 0;
        }
    }

    @Override
    public int getStarlight() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 472, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        try {
            return giftj.getInt("starlight");
        } catch (JSONException e) {
            return 0;
        }
    }
}
