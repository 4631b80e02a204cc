package la.ixlevel.live.utils.event;

/**
 * The guard state of the room changed.
 */
public class GuardRefreshEvent {
}
