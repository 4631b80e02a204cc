/*
 * Strings for screen orientation and for the message keys on ShootScreenViewModel's events.
 * handleEvent matches keys with ==, so messages must carry these constant instances.
 */
package com.cydezo.biz.shootscreen;

public class ShootScreenConstants {

    public static final String ORIENTATION_PORTRAIT  = "portrait";
    public static final String ORIENTATION_LANDSCAPE = "landscape";

    public static final String EVENT_LINK_EQUIPMENT = "LEBO_LINK_EQUIPMENT";

    public static final String EVENT_LINK_RESULT = "LEBO_LINK_RESULT";

    public static final String EVENT_FINISH_TV = "LEBO_FINISH_TV";

    public static final String EVENT_SWITCH_DEVICE = "LEBO_SWITCH_DEVICE";
}
