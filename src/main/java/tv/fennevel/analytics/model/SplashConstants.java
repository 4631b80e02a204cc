/*
 * Constant keys, an intent action string and two view ids taken from R.id. They sit in one
 * interface, so both implementers and callers can read them as plain constants.
 */
package tv.fennevel.analytics.model;

import tv.fennevel.analytics.R;

public interface SplashConstants {
    String SP_DURATION = "sp_duration";
    String SP_DURATION_DEBUG = "sp_duration_debug";
    String SP_ENTER_BACKGROUND = "sp_enter_background";
    String SP_ENABLE = "sp_enable";

    String SP_KEY_DURATION = "sp_key_duration";
    String SP_KEY_ENTER_BACKGROUND = "sp_key_enter_background";
    String SP_KEY_ENABLE = "sp_key_enable";

    String APP_START = "app_start";

    String SPLASH_ACTION = "qmtv.intent.action.SPLASH";
    int AUTOMATIC_TRACK_ID = R.id.automatic_track;
    int ITEM_ID_AUTOMATIC = R.id.item_id_automatic;
}
