/*
 * Wraps a RecreationPlayerController so that running it calls notifyVisibilityCallback on that
 * controller, usable anywhere a Runnable is accepted.
 */
package com.cydezo.module.live_room.controller.player.recreation;

public final class RecreationViewRunnable implements Runnable {
  private final RecreationPlayerController view;

  RecreationViewRunnable(RecreationPlayerController view) {
    this.view = view;
  }

  @Override
  public void run() {
    view.notifyVisibilityCallback();
  }
}
