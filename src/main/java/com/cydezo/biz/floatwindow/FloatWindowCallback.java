package com.cydezo.biz.floatwindow;

/**
 * Result of asking the user for the floating-window permission: granted, or declined/denied.
 */
public interface FloatWindowCallback {
    void onSuccess();

    void onCancel();
}
