package la.ixlevel.live.models.bean;

/**
 * The user's medal of one room: whether they own it and whether they wear it.
 */
public class SingleFansMedalBean {
    public boolean own;
    public boolean wear;
    /** True while the medal has lapsed (shown grey until the user lights it again). */
    public boolean gray;
}
