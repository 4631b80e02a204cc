package com.cydezo.module.stream;

/**
 * Ids of the observable properties this module's bindings listen to (the numbers the tree's
 * *Binding classes switch on in onFieldChange).
 */
public class BR {
    public static final int _all = 0;
    public static final int backCamera = 5;
    public static final int beautyText = 6;
    public static final int beautyType = 7;
    public static final int flashOn = 27;
    public static final int mirror = 32;
    public static final int mirrorText = 33;
    // LiveTopBinding refreshes the top bar's count on 34 and its title on 45, which LiveTopPresenter2 notifies as
    // online and nickname
    public static final int nickname = 45;
    public static final int online = 34;
    public static final int spotlightText = 42;
}
