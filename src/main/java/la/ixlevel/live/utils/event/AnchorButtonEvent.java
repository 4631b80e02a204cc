package la.ixlevel.live.utils.event;

/**
 * Shows or hides the start-live button of the main tabs.
 */
public class AnchorButtonEvent {
    public boolean hidden;

    public AnchorButtonEvent() {
    }

    public AnchorButtonEvent(boolean hidden) {
        this.hidden = hidden;
    }
}
