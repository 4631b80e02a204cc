package la.ixlevel.live.utils.event;

/**
 * Shows or hides the top of the gift bag; visibility is a View visibility.
 */
public class BottomVisibilityEvent {
    public int visibility;

    public BottomVisibilityEvent(int visibility) {
        this.visibility = visibility;
    }

    public int getVisibility() {
        return visibility;
    }
}
