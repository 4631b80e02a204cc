package la.ixlevel.live.models;

/**
 * A room manager as listed by the anchor.
 */
public class Manager {
    public int uid;
    public String nickname;
    public String portrait;
    public int verified;
    public String description;
}
