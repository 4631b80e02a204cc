/*
 * Decides whether a guide or tip should appear and records that it did, keeping every flag,
 * timestamp and version in one named preference store; it also builds the guess guide dialog, the
 * notice dialog and the popup. shouldShow reads what recordShown writes for the same eventId and
 * type, and the event id itself is the key for types 1 and 3. Some checks write while they read,
 * so calling them changes later answers.
 */
package com.cydezo.biz.guide;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.cydezo.biz.guide.dialog.GuessNoticeDialog;
import com.cydezo.biz.guide.dialog.GuideDialogHolder;
import com.cydezo.biz.guide.popup.GuidePopupWindow;
import com.cydezo.lib.util.AppUtilsAliases;
import com.cydezo.lib.util.DateUtils;
import com.cydezo.lib.util.DensityUtilsAliases;
import com.cydezo.lib.util.PreferenceHelper;

import java.util.Date;

public class GuessGuideHelper {

    private static final String TAG = "d";
    private static final String SAME_DAY_FIRST_LOGIN_KEY = ":SAME_DAY_FIRSR_LOGIN";
    public static final String FIRST_LOGIN_KEY = ":FIRST_LOGIN";
    public static final String GUESS_KEY = TAG + ":GUIDE_GUESS_KEY";
    public static final String GUESS_NOTICE_KEY = TAG + ":GUIDE_GUESS_NOTICE_KEY";
    public static final String GUESS_FULL_SCREEN_KEY = TAG + ":GUIDE_GUESS_Full_SCREEN_KEY";
    public static final String LINK_LIST_GUIDE_KEY = ":LINK_LIST_GUIDE";
    public static final String LINK_CAN_APPLY_GIFT_PK_GUIDE_KEY = ":Link_CAN_APPLY_GIFT_PK_GUIDE";
    public static final String LINK_APPLY_GIFT_PK_GUIDE_KEY = ":Link_APPLY_GIFT_PK_GUIDE";
    public static final String LINK_NEW_APPLY_GUIDE_KEY = ":LINK_NEW_APPLY_GUIDE";
    public static final String LINK_ANCHOR_LIST_GUIDE_KEY = ":LINK_ANCHOR_LIST_GUIDE";
    public static final String APP_VERSION_KEY = ":APP_VERSION";


    public static long readTimestamp(String key) {
        return PreferenceHelper.getInstance("com.dalnolia.live.tv").getLong(key, 0L);
    }


    /**
     * Test-and-set on one boolean: the first call for a key stores true and returns true, and
     * every later call returns false. A null or empty key throws IllegalArgumentException.
     */
    public static boolean consumeFirstShow(String key) {
        if (TextUtils.isEmpty(key)) {

            throw new IllegalArgumentException("[check], TextUtils.isEmpty(features) ...");
        }

        boolean enable = PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(key, false);
        if (!enable) {
            PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(key, true);
        }

        return !enable;
    }


    /**
     * Reads only; a key that was never written reads as false.
     */
    public static boolean canShow(String key) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("[canShow], TextUtils.isEmpty(key) ...");
        }

        return PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(key, false);
    }


    public static boolean isShownToday(String key) {

        long timestamp = readTimestamp(key);

        return DateUtils.isSameDay(new Date(timestamp));
    }


    // type: 0 always, 1 per-event flag, 2 version check, 3 once a day, 4 after login
    public static boolean shouldShow(int eventId, int type) {

        switch (type) {
            case 0:
                break;

            case 1:
                // Defaults to true, so the event shows until recordShown with type 1 stores false
                // under its id.
                return PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(String.valueOf(eventId), true);

            case 2:
                // Hides only when the stored version is below the current version code and
                // FIRST_LOGIN was already consumed. Because of the &&, consumeFirstShow runs only
                // in that lower-version case. Example: stored 0, current 120, flag unset: consume
                // returns true and the guide shows; the next call returns false.
                if (PreferenceHelper.getInstance("com.dalnolia.live.tv").getInt(APP_VERSION_KEY, 0) < AppUtilsAliases.getVersionCode()
                        && !consumeFirstShow(FIRST_LOGIN_KEY)) {
                    return false;
                }
                break;

            case 3:
                // This runs before the day check, so every type-3 call consumes it. The key is
                // shared by all type-3 events and nothing in this class clears it, so only the
                // first such call gets true.
                boolean firstLogin = consumeFirstShow(SAME_DAY_FIRST_LOGIN_KEY);
                return !isShownToday(String.valueOf(eventId)) || firstLogin;
            case 4:
                // recordShown with type 4 resets this flag, so the guide shows again only after
                // the flag is set to true once more.
                return PreferenceHelper.getInstance("com.dalnolia.live.tv").getBoolean(":LOGIN_SUCCESS", false);
            default:
                return false;
        }

        return true;
    }


    /**
     * Types 0 and 2 keep no state and fall through to the empty default.
     */
    public static void recordShown(int eventId, int type) {

        switch (type) {

            case 1:

                PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(String.valueOf(eventId), false);
                break;

            case 3:

                PreferenceHelper.getInstance("com.dalnolia.live.tv").putLong(String.valueOf(eventId), System.currentTimeMillis());
                break;
            case 4:
                PreferenceHelper.getInstance("com.dalnolia.live.tv").putBoolean(":LOGIN_SUCCESS", false);
                break;
            default:
        }
    }

    /**
     * Returns null and shows nothing when the view's context is not an Activity; otherwise the
     * dialog is already showing when it is returned.
     */
    public static GuideDialogHolder createGuessDialog(View leftTarget) {
        if (leftTarget.getContext() instanceof Activity) {
            GuideDialogHolder holder = new GuideDialogHolder((Activity) leftTarget.getContext(), Gravity.BOTTOM | Gravity.RIGHT,
                    DensityUtilsAliases.dp2px(32.0F), DensityUtilsAliases.dp2px(160.0F), R.drawable.guide_guess);
            holder.show();
            return holder;
        }

        return null;
    }

    public static void showGuessNotice(Context context) {
        GuessNoticeDialog dialog = new GuessNoticeDialog(context, R.style.LucyGudialog);
        dialog.show();
    }

    public static GuidePopupWindow showGuidePopup(View root, View leftTarget, @DrawableRes int image) {
        int[] pos = new int[2];
        leftTarget.getLocationOnScreen(pos);

        GuidePopupWindow popupWindow = new GuidePopupWindow(leftTarget.getContext(), image);
        // x is minus half the target's width; y is the target's top on screen minus its height and
        // 12dp. Example: top 800px, height 100px, and 12dp = 36px at density 3, so y = 664.
        popupWindow.showAtLocation(root, Gravity.TOP | Gravity.RIGHT, -leftTarget.getWidth() / 2,
                pos[1] - leftTarget.getHeight() - DensityUtilsAliases.dp2px(12.0F));

        return popupWindow;
    }
}
