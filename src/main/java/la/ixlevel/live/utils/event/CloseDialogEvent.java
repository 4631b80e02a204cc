package la.ixlevel.live.utils.event;

/**
 * Asks the open lottery dialog to close.
 */
public class CloseDialogEvent {
}
