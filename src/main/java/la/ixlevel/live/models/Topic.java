package la.ixlevel.live.models;

/**
 * A live topic and how many lives run under it.
 */
public class Topic {
    public int id;
    public String name;
    public int livingCount;
}
