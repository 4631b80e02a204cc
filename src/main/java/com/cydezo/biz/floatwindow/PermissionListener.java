/*
 * Callbacks for a permission request's outcome, plus a click.
 */
package com.cydezo.biz.floatwindow;

public interface PermissionListener {
    void onGranted();
    void onDenied();
    void onClick();
}
