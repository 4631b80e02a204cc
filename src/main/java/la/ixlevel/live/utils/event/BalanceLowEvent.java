package la.ixlevel.live.utils.event;

/**
 * The diamond balance is too low for what the user tried to buy.
 */
public class BalanceLowEvent {
}
