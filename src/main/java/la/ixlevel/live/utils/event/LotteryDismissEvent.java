package la.ixlevel.live.utils.event;

/**
 * The lottery dialogs should close.
 */
public class LotteryDismissEvent {
}
