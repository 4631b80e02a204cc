package la.ixlevel.live.utils.event;

/**
 * The link with the anchor changed state.
 */
public class LinkStateEvent {
    public int state;

    public LinkStateEvent(int state) {
        this.state = state;
    }
}
