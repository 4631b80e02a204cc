package la.ixlevel.live.utils.event;

/**
 * Resets the link state.
 */
public class ResetLinkEvent {
}
