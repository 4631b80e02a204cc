package com.cydezo.module.userpage;

/**
 * The data-binding variable ids of this module's layouts, with the values its bindings test for.
 */
public class UserpageBR {
    public static final int _all = 0;
    public static final int signature = 19;
    public static final int activity = 40;
    public static final int userList = 46;
    public static final int user = 49;
}
