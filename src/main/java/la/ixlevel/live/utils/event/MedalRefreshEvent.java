package la.ixlevel.live.utils.event;

/**
 * The fans medal state should be reloaded.
 */
public class MedalRefreshEvent {
}
