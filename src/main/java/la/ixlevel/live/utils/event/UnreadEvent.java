package la.ixlevel.live.utils.event;

/**
 * Number of unread private letters.
 */
public class UnreadEvent {
    public int count;

    public UnreadEvent(int count) {
        this.count = count;
    }
}
