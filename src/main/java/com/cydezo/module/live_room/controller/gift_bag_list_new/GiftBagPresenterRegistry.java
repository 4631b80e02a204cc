/*
 * Keeps a static map from each Activity to the GiftBagPanel stored for it, so code holding only an
 * Activity can look up, store or drop that panel. An entry stays until removePresenter is called
 * for its activity, and the map keeps both key and value strongly reachable. Each method first
 * offers the call to a Robust patch and returns the patch's result if one handles it.
 */
package com.cydezo.module.live_room.controller.gift_bag_list_new;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

/**
 * 按Activity保存GiftBagPanel实例。
 */
public class GiftBagPresenterRegistry {

    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Keys compare by the Activity's equals and hashCode, and one map is shared by every caller in
     * the process.
     */
    private static HashMap<Activity, GiftBagPanel> presenters = new HashMap<>();

    /**
     * 获取实例
     */
    public static GiftBagPanel getPresenter(@NonNull Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10281,
                new Class[]{Activity.class}, GiftBagPanel.class);
        if (result.isSupported) {
            return (GiftBagPanel) result.result;
        }
        // Returns null when no panel was stored for this activity.
        return presenters.get(activity);
    }

    /**
     * 保存
     */
    public static void putPresenter(@NonNull Activity activity, @NonNull GiftBagPanel presenter) {
        if (PatchProxy.proxy(new Object[]{activity, presenter}, null, changeQuickRedirect, true, 10282,
                new Class[]{Activity.class, GiftBagPanel.class}, void.class).isSupported) {
            return;
        }
        // Overwrites any panel already registered for the same activity, so at most one panel is
        // kept per activity.
        presenters.put(activity, presenter);
    }

    /**
     * 移除，成功移除时返回true
     */
    public static boolean removePresenter(@NonNull Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 10283,
                new Class[]{Activity.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // An empty map, a missing key, or a key mapped to null each give false. For example,
        // putPresenter(a, p) followed by removePresenter(a) gives true, and a second
        // removePresenter(a) gives false.
        if (presenters.isEmpty()) {
            return false;
        }
        if (!presenters.containsKey(activity)) {
            return false;
        }
        GiftBagPanel removed = presenters.remove(activity);
        // A null value could only be stored by ignoring @NonNull; that entry is still removed from
        // the map, but the call reports false.
        if (removed == null) {
            return false;
        }
        return true;
    }
}
