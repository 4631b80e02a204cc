package la.ixlevel.live.utils.event;

/**
 * Whether every item of the download list is selected.
 */
public class AllSelectedEvent {
    public boolean selected;

    public AllSelectedEvent(boolean selected) {
        this.selected = selected;
    }
}
