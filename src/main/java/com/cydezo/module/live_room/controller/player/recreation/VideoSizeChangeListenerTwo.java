/*
 * Relays every video size change from OneVideoView to the controller's updateVideoSize, keeping
 * both integer arguments and their order exactly as received.
 */
package com.cydezo.module.live_room.controller.player.recreation;

import com.cydezo.biz.widget.video.OneVideoView;

public final class VideoSizeChangeListenerTwo implements OneVideoView.VideoSizeChangeListener {
  private final RecreationPlayerController view;

  VideoSizeChangeListenerTwo(RecreationPlayerController view) {
    this.view = view;
  }

  @Override
  public void videoSizeChange(int i1, int i2) {
    view.updateVideoSize(i1, i2);
  }
}
