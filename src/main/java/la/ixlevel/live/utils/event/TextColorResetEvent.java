package la.ixlevel.live.utils.event;

/**
 * The chat text colours go back to the defaults.
 */
public class TextColorResetEvent {
}
