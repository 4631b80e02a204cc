/*
 * Forwards the end-of-play signal to finish on the view captured at construction, passing along
 * the view drawFrame reported.
 */
package com.cydezo.biz.widget.mount;

final class MountViewOverCallback implements MountView.MountOverCallback {
    private final MountView owner;

    MountViewOverCallback(MountView owner) { this.owner = owner; }

    @Override
    public void onOver(MountView v) {
        owner.finish(v);
    }
}
