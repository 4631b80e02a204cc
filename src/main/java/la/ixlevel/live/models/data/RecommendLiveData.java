package la.ixlevel.live.models.data;

/**
 * A recommended live.
 */
public class RecommendLiveData {
    /** The anchor's id, which is also the room to open. */
    public int uid;
    public String title;
    public String nick;
    /** The room's cover picture. */
    public String thumb;
}
