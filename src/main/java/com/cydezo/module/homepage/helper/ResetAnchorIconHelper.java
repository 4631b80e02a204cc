/*
 * Chooses which image URL to show for a live room. A non-empty appGifImg always wins. Otherwise a
 * room with screen 1 uses the thumbnail or beauty_cover, depending on type, and a room with screen
 * 0 uses the thumbnail. Any other screen value, or an unlisted type on screen 1, returns an empty
 * string.
 */
package com.cydezo.module.homepage.helper;

import android.support.annotation.IntDef;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.module.homepage.entity.LiveRoomInfoBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ResetAnchorIconHelper {
    public static final int TYPE_THUMB = 0;
    
    public static final int TYPE_BEAUTY_COVER = 1;
    
    @IntDef({TYPE_BEAUTY_COVER, TYPE_THUMB})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
    
    public static String getAnchorIconUrl(LiveRoomInfoBean room, @Type int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{room, new Integer(type)}, null, patchRedirect, true, 7861, new Class[]{LiveRoomInfoBean.class, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            String anchorIconUrl = "";
            // The webp thumbnail is preferred; for example, an empty thumb_webp falls back to
            // thumb.
            String thumb = TextUtils.isEmpty(room.thumb_webp) ? room.thumb : room.thumb_webp;
            if (!TextUtils.isEmpty(room.appGifImg)) {
                anchorIconUrl = room.appGifImg;
            } else if (room.screen == 1) {
                if (TYPE_THUMB == type) {
                    anchorIconUrl = thumb;
                } else if (TYPE_BEAUTY_COVER == type) {
                    anchorIconUrl = room.beauty_cover;
                }
            } else if (room.screen == 0) {
                anchorIconUrl = thumb;
            }
            return anchorIconUrl;
        }
    }
    
    /**
     * Hook passed to this class's PatchProxy call; it is not assigned anywhere in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
}
