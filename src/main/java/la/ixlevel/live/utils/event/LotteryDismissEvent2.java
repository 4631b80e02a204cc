package la.ixlevel.live.utils.event;

/**
 * Whether the lottery dialog should close (the lottery started or was cancelled).
 */
public class LotteryDismissEvent2 {
    public boolean shouldDismiss;

    public LotteryDismissEvent2(boolean shouldDismiss) {
        this.shouldDismiss = shouldDismiss;
    }
}
