package la.ixlevel.live.utils.event;

/**
 * Game gameId was opened.
 */
public class GameLaunchedEvent {
    public int gameId;

    public GameLaunchedEvent(int gameId) {
        this.gameId = gameId;
    }
}
