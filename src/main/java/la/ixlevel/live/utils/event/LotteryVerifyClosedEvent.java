package la.ixlevel.live.utils.event;

/**
 * Whether the lottery dialog should close (the lottery started or was cancelled).
 */
public class LotteryVerifyClosedEvent {
    public boolean shouldDismiss;

    public LotteryVerifyClosedEvent(boolean shouldDismiss) {
        this.shouldDismiss = shouldDismiss;
    }
}
