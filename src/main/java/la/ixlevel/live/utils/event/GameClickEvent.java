package la.ixlevel.live.utils.event;

import com.dalnolia.live.tv.model.GameCenterModel;

/**
 * The user chose to open a game.
 */
public class GameClickEvent {
    public GameCenterModel.GameBean game;

    public GameClickEvent(GameCenterModel.GameBean game) {
        this.game = game;
    }
}
