/*
 * Builds SVGA cache keys by putting a type tag in front of a key, and names the tag values.
 */
package com.cydezo.biz.giftplay;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SVGACacheKeyHelp {
    public static ChangeQuickRedirect patchRedirect;
    public static final String TYPE_GIFT = "gift";
    public static final String TYPE_MOUNT = "mount";
    public static final String TYPE_BOX = "box";
    public static final String TYPE_RED = "red";

    /**
     * Plain concatenation with no separator: joinKey(TYPE_GIFT, "ab12") returns "giftab12";
     * String.format turns a null argument into "null".
     */
    public static String joinKey(String type, String key) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{type, key}, (Object) null, patchRedirect, true, 3237, new Class[]{String.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        } else {
            return String.format("%s%s", new Object[]{type, key});
        }
    }

    /**
     * Source-only marker annotation with no elements; it has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
