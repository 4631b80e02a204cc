package la.ixlevel.live.utils.event;

/**
 * A game download started.
 */
public class DownloadStartEvent {
}
