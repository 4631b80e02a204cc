package la.ixlevel.live.utils.event;

/**
 * Shows or hides the list of anchors to link with.
 */
public class LinkAnchorListEvent {
    public boolean show;

    public LinkAnchorListEvent(boolean show) {
        this.show = show;
    }
}
