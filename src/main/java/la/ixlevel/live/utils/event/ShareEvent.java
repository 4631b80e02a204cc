package la.ixlevel.live.utils.event;

/**
 * Opens the share dialog.
 */
public class ShareEvent {
}
