package la.ixlevel.live.utils.event;

/**
 * Opens the red envelope sending dialog.
 */
public class SendRedEnvelopeEvent {
}
