package la.ixlevel.live.utils;

/**
 * A list page that can scroll back to its first item.
 */
public interface TopScrollable {
    void scrollToTop();
}
