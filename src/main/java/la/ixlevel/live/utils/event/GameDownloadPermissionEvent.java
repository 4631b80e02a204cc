package la.ixlevel.live.utils.event;

/**
 * Whether the download of game gameId may use mobile data.
 */
public class GameDownloadPermissionEvent {
    public boolean allowed;
    public int gameId;

    public GameDownloadPermissionEvent(boolean allowed, int gameId) {
        this.allowed = allowed;
        this.gameId = gameId;
    }
}
