package la.ixlevel.live.utils.event;

/**
 * Hides the gift panel in the room of anchor uid.
 */
public class HideGiftPanelEvent {
    public int uid;

    public HideGiftPanelEvent(int uid) {
        this.uid = uid;
    }
}
