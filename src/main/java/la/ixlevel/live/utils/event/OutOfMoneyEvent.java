package la.ixlevel.live.utils.event;

/**
 * The balance ran out.
 */
public class OutOfMoneyEvent {
}
