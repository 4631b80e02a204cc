/*
 * Keeps the float-window player's saved switches and one-time prompt flags, and turns room data
 * into LiveHistoryBean records that drive playback and window sizing. The boolean getter and
 * setter pairs read and write PreferenceHelper. Some use the "config" store and others the default
 * store. The dialog methods check and flip those same flags, so each prompt appears once until a
 * flag is reset. Room models from two sources become LiveHistoryBean through the two build
 * methods. Launch, sizing and play-URL methods then read that bean's screenType and URL fields.
 * Every static method except shouldIgnoreRoomNotify and getWindowType first asks PatchProxy
 * whether a patch handles the call, and if one does, returns the patch's result instead of running
 * its own body.
 */
package com.cydezo.biz.floatwindow;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalnolia.live.tv.model.AnchorInfoModel;
import com.dalnolia.live.tv.model.RoomInfoModel;
import com.dalnolia.live.tv.model.RoomLines;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.cydezo.biz.core.model.NewRoomInfoModel;
import com.cydezo.biz.strategy.net.KingCardUtil;
import com.cydezo.biz.strategy.navigation.CoinDialogHelper;
import com.cydezo.biz.widget.video.OneVideoView;
import com.cydezo.lib.util.DensityUtils;
import com.cydezo.lib.util.PreferenceHelper;
import com.cydezo.lib.util.ScreenUtils;
import com.cydezo.lib.util.ToastUtils;
import com.cydezo.lib.util.log.Logger;

import java.util.List;

import tv.fennevel.analytics.AnalyticsClient;

// 屏幕类型取值: 129 16:9, 130 9:16, 131/132 其他比例
public class FloatWindowHelper {

    /**
     * Shared by every PatchProxy.proxy call in the class, including those in the anonymous
     * listeners, where this name resolves to the class field. While it is null the proxy reports
     * the call as unsupported, and each method runs its own code.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Time in milliseconds of the previous isFastClick call. It starts at 0, so the first call
     * sees a gap far above 500 ms and returns false.
     */
    private static long lastCallTime = 0;
    /**
     * Reports whether this call came within 500 ms of the one before it. It is synchronized so
     * concurrent callers read and update lastCallTime one at a time. Example: calls at t, t+300
     * and t+900 return false, true, false, because every call, fast or not, moves lastCallTime
     * forward.
     */
    public static synchronized boolean isFastClick() {
        // PatchProxy receives several values: the arguments (booleans in the setters boxed as Byte
        // 1 or 0), a null target because the method is static, the patch slot, true for static,
        // the method's index, and its parameter and return types. When isSupported is true a patch
        // has run and its result is returned. The same guard opens each method below that has one.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2792, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        long currentTime = System.currentTimeMillis();
        boolean isFastClick = false;
        // The bound is inclusive, so a gap of exactly 500 ms still counts as fast.
        if (currentTime - lastCallTime <= 500) {
            isFastClick = true;
        }
        // Updated on both outcomes before returning, so a steady run of taps less than 500 ms
        // apart keeps reporting true.
        lastCallTime = currentTime;
        return isFastClick;
    }

    public static boolean isLiveBar() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2793, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to true when the key was never written, so the live bar counts as on until
        // setLiveBar(false) stores otherwise.
        return PreferenceHelper.getInstance("config").getBoolean("is_live_bar", true);
    }

    /**
     * Writes the same "config" store and key that isLiveBar reads. checkFloatWindowPermission sets
     * it to true when the permission is granted.
     */
    public static void setLiveBar(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2794, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance("config").putBoolean("is_live_bar", value);
    }

    public static boolean isFloatWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2795, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Also defaults to true when the key is unset; a granted permission in
        // checkFloatWindowPermission writes true here.
        return PreferenceHelper.getInstance("config").getBoolean("is_float_window", true);
    }

    public static void setFloatWindow(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2796, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance("config").putBoolean("is_float_window", value);
    }

    public static boolean isFloatWindowPermission() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2797, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to false. checkFloatWindowPermission writes true on a grant and false on a
        // cancel. notifyPermissionResult reads this flag, so the value reflects the last dialog
        // outcome, not a fresh query of the system.
        return PreferenceHelper.getInstance("config").getBoolean("is_float_window_permission", false);
    }

    public static void setFloatWindowPermission(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2798, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance("config").putBoolean("is_float_window_permission", value);
    }

    public static boolean isOpenClosedDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2799, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Gates showCloseFloatWindowTip so its tip is built only on the first call. Nothing in
        // this class writes false back.
        return PreferenceHelper.getInstance("config").getBoolean("is_open_closed_dialog", false);
    }

    public static void setOpenClosedDialog(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2800, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance("config").putBoolean("is_open_closed_dialog", value);
    }

    public static boolean isPermissionSnackbarOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2801, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // This pair and the next three pairs use PreferenceHelper's default instance, not the
        // "config" store, so work on the "config" store does not touch these keys.
        return PreferenceHelper.getInstance().getBoolean("is_permission_snackbar_open", false);
    }

    public static void setPermissionSnackbarOpen(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2802, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance().putBoolean("is_permission_snackbar_open", value);
    }

    public static boolean isSlideGuideOpen() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2803, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to false when unset, like the other default-store flags except
        // is_need_show_out.
        return PreferenceHelper.getInstance().getBoolean("is_slide_guide_open", false);
    }

    public static void setSlideGuideOpen(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2804, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance().putBoolean("is_slide_guide_open", value);
    }

    public static boolean isNeedShowFloatWindow() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2805, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to false. shouldIgnoreRoomNotify returns its negation, and a granted permission
        // in checkFloatWindowPermission writes false here.
        return PreferenceHelper.getInstance().getBoolean("is_need_show_float_window", false);
    }

    public static void setNeedShowFloatWindow(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2806, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance().putBoolean("is_need_show_float_window", value);
    }

    public static boolean isNeedShowOut() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2807, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The only default-store flag whose default is true; it reads as true until
        // setNeedShowOut(false) is called.
        return PreferenceHelper.getInstance().getBoolean("is_need_show_out", true);
    }

    public static void setNeedShowOut(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2808, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance().putBoolean("is_need_show_out", value);
    }

    public static boolean isOpenPermissionDialog() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2809, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // The one-shot gate for showPermissionDialog. The cancel branch in
        // checkFloatWindowPermission is the only place here that writes false.
        return PreferenceHelper.getInstance("config").getBoolean("is_open_permission_dialog", false);
    }

    public static void setOpenPermissionDialog(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2810, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance("config").putBoolean("is_open_permission_dialog", value);
    }

    public static void setClickStartLive(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2811, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Stored under an upper-case key, unlike most keys here. Getter and setter must keep the
        // exact same string, or reads fall back to the default false.
        PreferenceHelper.getInstance("config").putBoolean("IS_CLICK_START_LIVE", value);
    }

    public static boolean isClickStartLive() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2812, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return PreferenceHelper.getInstance("config").getBoolean("IS_CLICK_START_LIVE", false);
    }

    public static void setClickPermissionGuide(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2813, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The one-shot gate for showPermissionGuideDialog. It is written true just before that
        // dialog is built, and nothing in this class clears it.
        PreferenceHelper.getInstance("config").putBoolean("IS_CLICK_PERMISSION_GUIDE", value);
    }

    public static boolean isClickPermissionGuide() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2814, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return PreferenceHelper.getInstance("config").getBoolean("IS_CLICK_PERMISSION_GUIDE", false);
    }

    public static void setNeedPullStream(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2815, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        PreferenceHelper.getInstance("config").putBoolean("is_need_pull_stream", value);
    }

    public static boolean isNeedPullStream() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2816, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        // Defaults to true, so pulling the stream counts as needed until false is stored.
        return PreferenceHelper.getInstance("config").getBoolean("is_need_pull_stream", true);
    }

    public static void setNeedShowAnchorInfo(boolean value) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(value ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2817, new Class[]{Boolean.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Getter and setter share this key string exactly as written. Changing the spelling in
        // only one of them would make reads fall back to the default true.
        PreferenceHelper.getInstance("config").putBoolean("is_need_show_achore_info", value);
    }

    public static boolean isNeedShowAnchorInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2818, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return PreferenceHelper.getInstance("config").getBoolean("is_need_show_achore_info", true);
    }

    /**
     * Room notices for the float window matter only while it has rooms to show.
     */
    public static boolean shouldIgnoreRoomNotify() {
        // Returns true whenever is_need_show_float_window in the default store is false, and false
        // is also what it reads when the key was never written.
        return !isNeedShowFloatWindow();
    }

    /**
     * Looks for an entry with the same roomId as liveHistory, ignoring every other field. A null
     * list, an empty list or a null liveHistory all give false.
     */
    public static boolean containsLiveHistory(List<LiveHistoryBean> liveHistoryBeen, LiveHistoryBean liveHistory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{liveHistoryBeen, liveHistory}, null, changeQuickRedirect, true, 2819, new Class[]{List.class, LiveHistoryBean.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (liveHistory == null || liveHistoryBeen == null || liveHistoryBeen.size() == 0) {
            return false;
        }

        if (liveHistoryBeen != null && liveHistoryBeen.size() > 0) {
            for (LiveHistoryBean bean : liveHistoryBeen) {
                // Entries are compared on roomId alone with ==, and the first match ends the scan.
                if (bean.roomId == liveHistory.roomId) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns the position of the first entry whose roomId equals liveHistory's. A miss, a null
     * argument and an empty list all return 0, the same as a match at the front. Callers that must
     * tell these apart need containsLiveHistory first.
     */
    public static int indexOfLiveHistory(List<LiveHistoryBean> liveHistoryBeen, LiveHistoryBean liveHistory) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{liveHistoryBeen, liveHistory}, null, changeQuickRedirect, true, 2820, new Class[]{List.class, LiveHistoryBean.class}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (liveHistory == null || liveHistoryBeen == null || liveHistoryBeen.size() == 0) {
            return 0;
        }

        if (liveHistoryBeen != null && liveHistoryBeen.size() > 0) {
            for (int i = 0; i < liveHistoryBeen.size(); i++) {
                if (liveHistoryBeen.get(i).roomId == liveHistory.roomId) {
                    return i;
                }
            }
        }

        // Reached only when no entry matched, and it gives the same 0 as the empty-input guard
        // above.
        return 0;
    }

    /**
     * Shows a non-cancelable prompt at most once per stored flag and reports the outcome to
     * callback. The callback gets onSuccess when FloatWindowPermissionUtils reports a grant, and
     * onCancel on a denial or on the negative button. callback may be null, and every branch
     * checks it.
     */
    public static void showPermissionDialog(final Context context, final FloatWindowCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 2821, new Class[]{Context.class, FloatWindowCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!isOpenPermissionDialog()) {
            // The flag is stored before the dialog is built, so later calls skip the dialog even
            // if this one is never answered, until setOpenPermissionDialog(false) runs.
            setOpenPermissionDialog(true);
            // setCancelable(false) stops the back key and outside taps from closing the dialog, so
            // only the two buttons dismiss it.
            new AlertDialog.Builder(context)
                    .setTitle("开启小窗播放功能")
                    .setCancelable(false)
                    .setMessage("请在手机设置中开启悬浮窗权限，以体验小窗播放功能")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2836, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // 申请权限
                            FloatWindowPermissionUtils.requestPermission(context, new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2837, new Class[0], Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2838, new Class[0], Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                    // The failure toast sits inside the null check, so with a null
                                    // callback a denial shows nothing.
                                    if (callback != null) {
                                        callback.onCancel();
                                        ToastUtils.showToast("获取权限失败，请在手机设置中开启悬浮窗权限。");
                                    }
                                }

                                // This listener hook is left empty; only onGranted and onDenied
                                // report back to the caller.
                                @Override
                                public void onClick() {
                                }
                            });
                        }
                    })
                    .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2835, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // Declining only notifies the callback. The one-shot flag stays set,
                            // so the prompt stays suppressed afterwards.
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Does nothing when FloatWindowPermissionUtils reports the permission as already held.
     * Otherwise it records a view event, then offers the guide dialog with a callback that saves
     * the outcome into flags read elsewhere in this class.
     */
    public static void checkFloatWindowPermission(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2822, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!FloatWindowPermissionUtils.hasPermission(context)) {
            // Both callback branches below end with a "windowleave" event on the same event id,
            // pairing with this "windowview" one.
            AnalyticsClient.getInstance().trackEvent(3154, model -> {
                model.action = "windowview";
                return model;
            });
            // showPermissionGuideDialog shows at most once. On later calls without the permission,
            // this method still records the view event but shows nothing and stores nothing.
            showPermissionGuideDialog(context, new FloatWindowCallback() {
                @Override
                public void onSuccess() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2839, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    AnalyticsClient.getInstance().trackEvent(3156);
                    // On a grant, four flags change together. The pending float-window display is
                    // cleared, and the live bar, the float window and the stored permission are
                    // all switched on. notifyPermissionResult reads the last of these.
                    FloatWindowHelper.setNeedShowFloatWindow(false);
                    FloatWindowHelper.setLiveBar(true);
                    FloatWindowHelper.setFloatWindow(true);
                    FloatWindowHelper.setFloatWindowPermission(true);
                    AnalyticsClient.getInstance().trackEvent(3154, model -> {
                        model.action = "windowleave";
                        return model;
                    });
                }

                @Override
                public void onCancel() {
                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2840, new Class[0], Void.TYPE);
                    if (proxyResult.isSupported) {
                        return;
                    }
                    AnalyticsClient.getInstance().trackEvent(3155);
                    // On a cancel, the stored permission becomes false and the gate of
                    // showPermissionDialog is reopened, so that dialog can appear again. The guide
                    // dialog's own gate stays set.
                    FloatWindowHelper.setOpenPermissionDialog(false);
                    FloatWindowHelper.setFloatWindowPermission(false);
                    AnalyticsClient.getInstance().trackEvent(3154, model -> {
                        model.action = "windowleave";
                        return model;
                    });
                }
            });
        }
    }

    /**
     * Same prompt and callback flow as showPermissionDialog, but gated by the separate
     * IS_CLICK_PERMISSION_GUIDE flag. That flag is written true before the dialog is built, so a
     * second call with the flag set does nothing.
     */
    public static void showPermissionGuideDialog(final Context context, final FloatWindowCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, callback}, null, changeQuickRedirect, true, 2823, new Class[]{Context.class, FloatWindowCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (!isClickPermissionGuide()) {
            setClickPermissionGuide(true);
            new AlertDialog.Builder(context)
                    .setTitle("开启小窗播放功能")
                    .setCancelable(false)
                    .setMessage("请在手机设置中开启悬浮窗权限，以体验小窗播放功能")
                    .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2844, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // 申请权限
                            FloatWindowPermissionUtils.requestPermission(context, new PermissionListener() {
                                @Override
                                public void onGranted() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2845, new Class[0], Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                    if (callback != null) {
                                        callback.onSuccess();
                                    }
                                }

                                @Override
                                public void onDenied() {
                                    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2846, new Class[0], Void.TYPE);
                                    if (proxyResult.isSupported) {
                                        return;
                                    }
                                    if (callback != null) {
                                        // As in showPermissionDialog, the toast appears only when
                                        // a callback is present, and it follows the onCancel call.
                                        callback.onCancel();
                                        ToastUtils.showToast("获取权限失败，请在手机设置中开启悬浮窗权限。");
                                    }
                                }

                                @Override
                                public void onClick() {
                                }
                            });
                        }
                    })
                    .setNegativeButton("暂不开启", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 2843, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                            if (proxyResult.isSupported) {
                                return;
                            }
                            // Declining leaves IS_CLICK_PERMISSION_GUIDE set. The caller's
                            // onCancel is the only reaction, and in checkFloatWindowPermission it
                            // resets a different gate.
                            if (callback != null) {
                                callback.onCancel();
                            }
                        }
                    })
                    .show();
        }
    }

    /**
     * Tears down the float window through FloatWindowManager on every call. Only on the first
     * call, going by is_open_closed_dialog, does it also build a tip that offers a jump to the
     * playback settings.
     */
    public static void showCloseFloatWindowTip(final Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 2824, new Class[]{Context.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Once the tip has been built, later calls only destroy the window and return.
        if (isOpenClosedDialog()) {
            FloatWindowManager.getInstance().destroy();
            return;
        }

        // The flag is stored before the tip is built, so even if building fails later, the tip is
        // not attempted again.
        setOpenClosedDialog(true);
        // destroy runs before the tip is built, so the window is gone on this path too.
        FloatWindowManager.getInstance().destroy();
        new FloatWindowCloseDialog.Builder(context)
                .setTitle("温馨提示")
                .setMessage("你可以在设置页面中手动关闭小窗播放哦~")
                .setConfirmButton("去设置", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2847, new Class[]{View.class}, Void.TYPE);
                        if (proxyResult.isSupported) {
                            return;
                        }
                        // The confirm button navigates through ARouter to the
                        // "/setting/play/setting" path. The cancel button's listener has an empty
                        // body.
                        ARouter
                                .getInstance()
                                .build("/setting/play/setting")
                                .navigation();
                    }
                })
                .setCancelButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .create();

    }

    /**
     * Passes the stored permission flag to callback: onSuccess when it is true, onCancel
     * otherwise. Nothing happens for a null callback, and only preferences are read, never the
     * system permission state.
     */
    public static void notifyPermissionResult(FloatWindowCallback callback) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{callback}, null, changeQuickRedirect, true, 2825, new Class[]{FloatWindowCallback.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // The stored flag is false until checkFloatWindowPermission records a grant, so a fresh
        // install reaches onCancel here.
        if (isFloatWindowPermission()) {
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (callback != null) {
                callback.onCancel();
            }
        }
    }

    /**
     * 根据小窗口历史记录观看房间
     */
    public static void startPlayStrategy(final LiveHistoryBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 2826, new Class[]{LiveHistoryBean.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Only roomType 1 and 2 launch anything. A null bean or any other type returns without
        // action.
        if (bean == null) {
            return;
        }

        // Bean fields are passed as the build methods stored them: roomId as the anchor uid,
        // anchorId as the category id, coverUrl as the play URL and nickname as the encrypted URL.
        // Both branches pass fromHome true and differ only in the final open call.
        if (bean.roomType == 2) {
            new CoinDialogHelper.LiveRoomLauncher()
                    .setAnchorUid(bean.roomId)
                    .setCategoryId(bean.anchorId)
                    .setPlayUrl(bean.coverUrl)
                    .setEncryptUrl(bean.nickname)
                    .setFromHome(true)
                    .openRecreation();
        } else if (bean.roomType == 1) {
            // Beans from buildLiveHistoryFromRoom always carry roomType 1, so they always take
            // this branch.
            new CoinDialogHelper.LiveRoomLauncher()
                    .setAnchorUid(bean.roomId)
                    .setCategoryId(bean.anchorId)
                    .setPlayUrl(bean.coverUrl)
                    .setEncryptUrl(bean.nickname)
                    .setFromHome(true)
                    .openGameLive();
        }
    }

    /**
     * 根据默认宽高计算小窗播放大小
     */
    public static int[] computeFloatWindowSize(LiveHistoryBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 2827, new Class[]{LiveHistoryBean.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int videoWidth;
        int videoHeight;
        int _9_16_number = 9;
        int _16_9_number = 16;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        // A null bean keeps 129, which falls to the final else branch.
        int type = 129;
        if (bean != null) {
            type = bean.screenType;
        }
        // Type 130 fixes the height at 30% of screen height and derives width at 9:16. On a
        // 1080×1920 screen the height is 576 and the width is 576*9/16 = 324.
        if (type == 130) {
            videoHeight = (int) (screenHeight * 0.3f);
            videoWidth = videoHeight * _9_16_number / _16_9_number;
        } else if (type == 132) {
            // Types 131 and 132 share one formula: width is 60% of screen width, and height is two
            // thirds of that width. A 1080-wide screen gives 648×432.
            videoWidth = (int) (screenWidth * 0.6f);
            videoHeight = videoWidth * 50 / 75;
        } else if (type == 131) {
            videoWidth = (int) (screenWidth * 0.6f);
            videoHeight = videoWidth * 50 / 75;
        } else {
            // Every other type, including 129 and unknown values, uses 60% of screen width at
            // 16:9. A 1080-wide screen gives 648 and 648*9/16 = 364, with integer division
            // dropping the .5.
            videoWidth = (int) (screenWidth * 0.6f);
            videoHeight = videoWidth * _9_16_number / _16_9_number;
        }

        // The array holds width first, then height, both in pixels.
        return new int[]{videoWidth, videoHeight};
    }

    /**
     * 以56dp为高，根据屏幕类型计算对应宽度
     */
    public static int[] computeCloseButtonSize(LiveHistoryBean bean) {
        // Keeps a fixed 56 dp height and scales the width by the bean's screen type, with the same
        // ratios as computeFloatWindowSize. A null bean counts as 129.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 2828, new Class[]{LiveHistoryBean.class}, int[].class);
        if (proxyResult.isSupported) {
            return (int[]) proxyResult.result;
        }
        int type = 129;
        if (bean != null) {
            type = bean.screenType;
        }

        // If dp2px returns 168 here, the widths below are 94 for 130 (1512/16 truncated), 252 for
        // 131 and 132, and 298 otherwise (2688/9 truncated).
        int unitSize = DensityUtils.dp2px(56.0F);

        int closeWidth = 0;
        int closeHeight = unitSize;

        // Integer math multiplies before dividing, so the fraction is kept until the final
        // truncation.
        if (type == 130) {
            closeWidth = closeHeight * 9 / 16;
        } else if (type == 132) {
            closeWidth = closeHeight * 75 / 50;
        } else if (type == 131) {
            closeWidth = closeHeight * 75 / 50;
        } else {
            closeWidth = closeHeight * 16 / 9;
        }

        return new int[]{closeWidth, closeHeight};
    }

    // 根据视频宽高比判断屏幕类型
    public static int getWindowType(int videoWidth, int videoHeight) {
        // A zero height returns 129 before any division, so videoWidth / videoHeight below never
        // divides by zero.
        if (videoHeight == 0) {
            return 129;
        } else if (videoWidth * 4 == videoHeight * 3) {
            return 131;
        } else if (videoWidth * 3 == videoHeight * 4) {
            return 132;
        }
        // The ratio and the constants below all use integer division: 16/9 and 4/3 are 1, and 9/16
        // and 3/4 are 0. So a portrait size not exactly 3:4 gives 0 and returns 130 (1080×1920
        // gives 0). A width of at least the height but under twice it gives 1 and returns 129
        // (1920×1080 gives 1). A ratio of 2 or more falls to the final 129.
        int videoRatio = videoWidth / videoHeight;
        if (videoRatio == 16 / 9) {
            return 129;
        } else if (videoRatio == 9 / 16) {
            return 130;
        } else if (videoRatio == 3 / 4) {
            return 131;
        } else if (videoRatio == 4 / 3) {
            return 132;
        } else {
            return 129;
        }
    }

    /**
     * 根据视频比例-确定小窗大小，高度固定为56dp
     */
    public static void adjustFloatWindowSizeIn(int videoWidth, int videoHeight, OneVideoView videoView) {
        // Sizes the in-app window to a fixed 56 dp height, with the width set by the type
        // getWindowType picks from the video size. The math is done in float and truncated only
        // when passed on.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(videoWidth), new Integer(videoHeight), videoView}, null, changeQuickRedirect, true, 2829, new Class[]{Integer.TYPE, Integer.TYPE, OneVideoView.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Logger.log("floatdev", (Object) ("in videoWidth：" + videoWidth + " videoHeight：" + videoHeight));
        float unitSize = DensityUtils.dp2px(56.0F);
        // A zero height or any unmatched ratio gives 129, which takes the 16:9 else branch.
        int windowType = getWindowType(videoWidth, videoHeight);

        float ratio_in_width;

        if (windowType == 130) {
            // With unitSize at 168, type 130 gives 94.5 and 131 or 132 gives 252.0, before
            // truncation.
            ratio_in_width = 9.0F * unitSize / 16.0F;
        } else if (windowType == 132) {
            ratio_in_width = 75.0F * unitSize / 50.0F;
        } else if (windowType == 131) {
            ratio_in_width = 75.0F * unitSize / 50.0F;
        } else {
            ratio_in_width = 16.0F * unitSize / 9.0F;
        }

        // Both values are truncated to int only here, so type 129 at 168 px gives 16*168/9 =
        // 298.67, passed as 298. The first argument, 3, is passed unchanged to
        // OneVideoView.resize, as in adjustFloatWindowSizeOut.
        videoView.resize(3, (int) ratio_in_width, (int) unitSize);
    }

    /**
     * 根据视频比例-确定小窗大小
     */
    public static void adjustFloatWindowSizeOut(int videoWidth, int videoHeight, OneVideoView videoView) {
        // Sizes the outside window by the same rules as computeFloatWindowSize, with two
        // differences. The type comes from the video's own dimensions through getWindowType, not
        // from a bean, and type 130 uses 40% of screen height instead of 30%.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(videoWidth), new Integer(videoHeight), videoView}, null, changeQuickRedirect, true, 2830, new Class[]{Integer.TYPE, Integer.TYPE, OneVideoView.class}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        Logger.log("floatdev", (Object) ("out videoWidth：" + videoWidth + " videoHeight：" + videoHeight));
        int _9_16_number = 9;
        int _16_9_number = 16;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        int width;
        int height;
        int windowType = getWindowType(videoWidth, videoHeight);
        if (windowType == 130) {
            // A 1920-high screen gives a height of 768 and a width of 768*9/16 = 432.
            height = (int) (screenHeight * 0.4f);
            width = height * _9_16_number / _16_9_number;
        } else if (windowType == 132) {
            width = (int) (screenWidth * 0.6f);
            height = width * 50 / 75;
        } else if (windowType == 131) {
            width = (int) (screenWidth * 0.6f);
            height = width * 50 / 75;
        } else {
            width = (int) (screenWidth * 0.6f);
            height = width * _9_16_number / _16_9_number;
        }

        // Whole-pixel width and height go straight to the view, with no clamp to the screen size.
        videoView.resize(3, width, height);
    }

    /**
     * 根据传入的数据构建LiveHistory类
     */
    public static LiveHistoryBean buildLiveHistory(boolean fromHome, NewRoomInfoModel roomInfoModel, boolean isFullScreen, int roomType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Byte(fromHome ? (byte) 1 : (byte) 0), roomInfoModel, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Integer(roomType)}, null, changeQuickRedirect, true, 2831, new Class[]{boolean.class, NewRoomInfoModel.class, boolean.class, int.class}, LiveHistoryBean.class);
        if (proxyResult.isSupported) {
            return (LiveHistoryBean) proxyResult.result;
        }
        // A null model returns null. The title and avatarUrl lines read
        // roomInfoModel.user.nickname, so user must be non-null past this point.
        if (roomInfoModel == null) {
            return null;
        }

        LiveHistoryBean bean = new LiveHistoryBean();
        bean.roomId = roomInfoModel.uid;
        // The title is the room's title, or failing that the user's nickname followed by the
        // "的直播间" suffix, or an empty string when both are empty.
        bean.title = TextUtils.isEmpty(roomInfoModel.title) ? TextUtils.isEmpty(roomInfoModel.user.nickname) ? "" : (roomInfoModel.user.nickname + "的直播间") : roomInfoModel.title;
        // avatarUrl receives the user's nickname, and later fields reuse names the same way.
        // anchorId holds the category id, coverUrl the plain play URL and nickname the encrypted
        // one, which is what startPlayStrategy and getPlayUrls read back.
        bean.avatarUrl = roomInfoModel.user.nickname;
        bean.roomType = roomType;
        bean.anchorId = roomInfoModel.categoryId;
        // Full screen gives 132. Otherwise a category id of 29 gives 130 and any other gives 129.
        // This line reads anchorId, so it must stay after that assignment.
        bean.screenType = isFullScreen ? 132 : (bean.anchorId == 29 ? 130 : 129);
        // isSelected records the fromHome argument; startPlayStrategy passes its own constant
        // true, not this value.
        bean.isSelected = fromHome;

        // 取默认CDN线路的播放地址
        List<RoomLines> lines = roomInfoModel.lines;
        // Takes the first line flagged defaultCdn and copies the src and encryptSrc of that line's
        // first entry. If lines is null or no line is flagged, coverUrl and nickname stay unset,
        // and lastWatchTime is never set on this path.
        if (lines != null) {
            for (int i = 0; i < lines.size(); i++) {
                if (lines.get(i).defaultCdn) {
                    bean.coverUrl = lines.get(i).lines.get(0).src;
                    bean.nickname = lines.get(i).lines.get(0).encryptSrc;
                    return bean;
                }
            }
        }

        // Reached when no default CDN line was found, returning the bean without play URLs.
        return bean;
    }

    public static LiveHistoryBean buildLiveHistoryFromRoom(RoomInfoModel roomInfoModel, AnchorInfoModel anchorInfoModel, boolean isFullScreen, boolean fromHome) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{roomInfoModel, anchorInfoModel, new Byte(isFullScreen ? (byte) 1 : (byte) 0), new Byte(fromHome ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 2832, new Class[]{RoomInfoModel.class, AnchorInfoModel.class, boolean.class, boolean.class}, LiveHistoryBean.class);
        if (proxyResult.isSupported) {
            return (LiveHistoryBean) proxyResult.result;
        }

        // Either model being null returns null. roomid must parse as an int, or Integer.parseInt
        // throws NumberFormatException.
        if (roomInfoModel == null || anchorInfoModel == null) {
            return null;
        }

        LiveHistoryBean bean = new LiveHistoryBean();
        bean.roomId = Integer.parseInt(roomInfoModel.roomid);
        // Same title fallback as buildLiveHistory, using the anchor's nickname instead of the room
        // user's.
        bean.title = TextUtils.isEmpty(roomInfoModel.roomtitle) ? TextUtils.isEmpty(anchorInfoModel.nickname) ? "" : (anchorInfoModel.nickname + "的直播间") : roomInfoModel.roomtitle;
        bean.avatarUrl = anchorInfoModel == null ? "" : anchorInfoModel.nickname;
        // Fixed at 1, so startPlayStrategy sends these beans down the openGameLive branch.
        bean.roomType = 1;
        bean.anchorId = roomInfoModel.category_id;
        // Full screen gives 131, otherwise 129, so this path never produces 130 or 132.
        bean.screenType = isFullScreen ? 131 : 129;
        bean.isSelected = fromHome;
        // getMainPlayUrl is called once per field. It supplies src, encryptSrc, and the rate
        // stored in lastWatchTime, which getPlayUrls later passes to KingCardUtil.selectUrl.
        bean.coverUrl = roomInfoModel.getMainPlayUrl().src;
        bean.nickname = roomInfoModel.getMainPlayUrl().encryptSrc;
        bean.lastWatchTime = roomInfoModel.getMainPlayUrl().rate;

        return bean;
    }

    /**
     * @return [0] 处理后的 encryptSrc 播放地址, [1] 处理后的 src 播放地址
     */
    public static String[] getPlayUrls(LiveHistoryBean bean) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bean}, null, changeQuickRedirect, true, 2833, new Class[]{LiveHistoryBean.class}, String[].class);
        if (proxyResult.isSupported) {
            return (String[]) proxyResult.result;
        }
        // Starts as two null slots, so a null bean returns [null, null].
        String[] results = new String[2];

        if (bean == null) {
            return results;
        }

        String playUrl = bean.coverUrl;
        String encryptUrl = bean.nickname;

        // Both URLs go through KingCardUtil.selectUrl with the same lastWatchTime and the roomId
        // as a decimal string. coverUrl supplies the plain URL and nickname the encrypted one.
        String playUrlRight = KingCardUtil.selectUrl(playUrl, bean.lastWatchTime, "" + bean.roomId);
        encryptUrl = KingCardUtil.selectUrl(encryptUrl, bean.lastWatchTime, "" + bean.roomId);

        // The encrypted result goes first and the plain one second, the reverse of the order they
        // were computed in.
        results[0] = encryptUrl;
        results[1] = playUrlRight;

        return results;
    }
}
