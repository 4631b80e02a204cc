package la.ixlevel.live.utils.event;

/**
 * Game downloads were paused.
 */
public class DownloadPauseEvent {
}
