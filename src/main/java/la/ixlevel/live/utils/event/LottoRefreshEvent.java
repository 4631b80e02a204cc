package la.ixlevel.live.utils.event;

/**
 * The lotto data should be reloaded.
 */
public class LottoRefreshEvent {
}
