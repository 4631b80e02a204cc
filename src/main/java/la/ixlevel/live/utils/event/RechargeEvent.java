package la.ixlevel.live.utils.event;

/**
 * Opens the recharge page.
 */
public class RechargeEvent {
}
