package la.ixlevel.live.models;

/**
 * A silencing: who was silenced (user), by whom (opUser), and when (dateline, in seconds).
 */
public class SilencedInfo {
    public User user;
    public User opUser;
    public long dateline;
}
