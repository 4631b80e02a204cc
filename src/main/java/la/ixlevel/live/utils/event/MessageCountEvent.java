package la.ixlevel.live.utils.event;

/**
 * Number of unread messages.
 */
public class MessageCountEvent {
    public int count;

    public MessageCountEvent(int count) {
        this.count = count;
    }
}
