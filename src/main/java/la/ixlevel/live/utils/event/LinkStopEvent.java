package la.ixlevel.live.utils.event;

/**
 * Stops the running link.
 */
public class LinkStopEvent {
}
