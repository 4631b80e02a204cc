package com.cydezo.biz.core;

/**
 * Ids of the data-binding variables the base classes set: the host object of a binding layout
 * (the activity, dialog or presenter) is variable 40, a fragment is variable 50. These are the
 * numbers the tree's *Binding classes check in setVariable.
 */
public final class BindingVariables {
    public static final int activity = 40;
    public static final int dialog = 40;
    public static final int presenter = 40;
    public static final int fragment = 50;

    private BindingVariables() {
    }
}
