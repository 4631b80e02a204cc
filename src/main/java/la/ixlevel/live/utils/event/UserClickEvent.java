package la.ixlevel.live.utils.event;

import la.ixlevel.live.models.User;
import la.ixlevel.live.proto.gateway.NoblemanExt;

/**
 * A user's name or avatar was tapped; opens the user card. source tells where the tap came from,
 * fromDanmu whether it came from a danmaku.
 */
public class UserClickEvent {
    public User user;
    public int source;
    public boolean fromDanmu;

    public UserClickEvent(User user) {
        this.user = user;
    }

    public UserClickEvent(int uid, String nickname, NoblemanExt nobleman) {
        this.user = new User(uid, nickname, nobleman);
    }
}
