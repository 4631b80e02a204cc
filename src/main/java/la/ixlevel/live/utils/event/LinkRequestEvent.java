package la.ixlevel.live.utils.event;

import la.ixlevel.live.models.User;

/**
 * The anchor asks user to link, of link type type.
 */
public class LinkRequestEvent {
    public User user;
    public int type;

    public LinkRequestEvent(User user, int type) {
        this.user = user;
        this.type = type;
    }
}
