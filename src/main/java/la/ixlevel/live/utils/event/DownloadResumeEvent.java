package la.ixlevel.live.utils.event;

/**
 * Game downloads were resumed.
 */
public class DownloadResumeEvent {
}
