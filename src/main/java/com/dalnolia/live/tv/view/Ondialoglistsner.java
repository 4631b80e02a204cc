/*
 * Two-method callback a dialog uses to report confirm or cancel.
 */
package com.dalnolia.live.tv.view;

public interface Ondialoglistsner {
    void confirm();
    void cancel();
}
