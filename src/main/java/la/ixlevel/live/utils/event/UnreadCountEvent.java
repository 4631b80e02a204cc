package la.ixlevel.live.utils.event;

/**
 * Number of unread private letters.
 */
public class UnreadCountEvent {
    public int count;

    public UnreadCountEvent(int count) {
        this.count = count;
    }
}
