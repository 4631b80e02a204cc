/*
 * Declares the app's custom push-receive permission name as a constant.
 */
package com.dalnolia.live.tv;

public final class Manifest {

    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.dalnolia.live.tv.permission.MIPUSH_RECEIVE";
    }
}
