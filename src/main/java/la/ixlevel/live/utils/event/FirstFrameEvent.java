package la.ixlevel.live.utils.event;

/**
 * The player showed its first video frame.
 */
public class FirstFrameEvent {
}
