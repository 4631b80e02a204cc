package la.ixlevel.live.utils.event;

/**
 * A user was picked; uid is the user's id.
 */
public class UserSelectedEvent {
    public int uid;

    public UserSelectedEvent(int uid) {
        this.uid = uid;
    }
}
