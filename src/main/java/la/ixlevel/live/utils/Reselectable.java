package la.ixlevel.live.utils;

/**
 * A tab page that reacts when its tab is tapped again while already shown (e.g. scrolls back to
 * the top and refreshes).
 */
public interface Reselectable {
    void onReselected();
}
