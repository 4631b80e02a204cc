package la.ixlevel.live.utils.event;

/**
 * A room lottery started.
 */
public class LotteryStartEvent {
}
