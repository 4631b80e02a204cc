package la.ixlevel.live.utils.event;

/**
 * Starts a gift PK with uid, or closes the running one.
 */
public class GiftPkToggleEvent {
    public boolean close;
    public int uid;

    public GiftPkToggleEvent(boolean close, int uid) {
        this.close = close;
        this.uid = uid;
    }
}
