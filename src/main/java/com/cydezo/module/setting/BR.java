package com.cydezo.module.setting;

/**
 * The data-binding variable ids of this module's layouts, with the values its bindings test for.
 */
public class BR {
    public static final int _all = 0;
    public static final int pushMessage = 36;
    public static final int title = 37;
    public static final int activity = 40;
    public static final int summary = 44;
    public static final int user = 49;
}
