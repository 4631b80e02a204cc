/*
 * Serializable channel entry whose identity is its id alone: equals and hashCode both use only id,
 * so items that differ in name or icons still match in sets and maps. iconImage turns the icon
 * string into a Uri.
 */
package com.dalnolia.live.tv.model;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

public class ChannelItem implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int id;
    public String name;
    public String icon_image;
    public String icon_gray; // 灰色图标
    public String icon_red; // 红色图标
    public String slug;
    public int type; //0是分类 1是直播(红色图标或滚动图)
    public int screen;
    public int is_default;

    /**
     * icon_image 为空时返回 null
     */
    public Uri iconImage() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27, new Class[0], Uri.class);
        if (result.isSupported) {
            return (Uri) result.result;
        }
        // Empty or null icon_image gives null rather than an empty Uri; other strings are parsed
        // without validation.
        return TextUtils.isEmpty(icon_image) ? null : Uri.parse(icon_image);
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 28, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this == o) return true;
        // Comparing getClass means a subclass instance never equals a plain ChannelItem, even with
        // the same id.
        if (o == null || getClass() != o.getClass()) return false;

        ChannelItem item = (ChannelItem) o;

        return id == item.id;

    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals; unlike equals it has no patch check.
        return id;
    }
}
