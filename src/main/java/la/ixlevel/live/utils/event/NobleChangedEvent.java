package la.ixlevel.live.utils.event;

/**
 * The user's noble status changed.
 */
public class NobleChangedEvent {
}
