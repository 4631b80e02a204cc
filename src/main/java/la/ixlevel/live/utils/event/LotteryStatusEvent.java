package la.ixlevel.live.utils.event;

/**
 * The room lottery changed status ("2" ended).
 */
public class LotteryStatusEvent {
    public String status;

    public LotteryStatusEvent(String status) {
        this.status = status;
    }
}
