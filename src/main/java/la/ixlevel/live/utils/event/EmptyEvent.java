package la.ixlevel.live.utils.event;

/**
 * An event without content.
 */
public class EmptyEvent {
}
