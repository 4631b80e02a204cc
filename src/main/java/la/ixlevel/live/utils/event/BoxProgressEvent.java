package la.ixlevel.live.utils.event;

import com.dalnolia.live.tv.model.BXProgressModel;

/**
 * New progress of the treasure box.
 */
public class BoxProgressEvent {
    public BXProgressModel progressModel;

    public BoxProgressEvent(BXProgressModel progressModel) {
        this.progressModel = progressModel;
    }
}
