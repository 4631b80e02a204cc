package la.ixlevel.live.utils.event;

/**
 * The home app bar collapsed (true) or expanded (false).
 */
public class AppBarStateEvent {
    public boolean collapsed;

    public AppBarStateEvent(boolean collapsed) {
        this.collapsed = collapsed;
    }
}
