package la.ixlevel.live.utils.event;

/**
 * Asks for the treasure box progress.
 */
public class RequestBoxProgressEvent {
}
