/*
 * Wraps a Runnable as an ActionCallback whose onAction simply runs the wrapped task.
 */
package com.cydezo.biz.widget.mount;

import com.cydezo.biz.widget.gift.ActionCallback;

final class SvgaDoneCallback implements ActionCallback {
    private final Runnable owner;

    SvgaDoneCallback(Runnable owner) { this.owner = owner; }

    public void onAction() { owner.run(); }
}
