package la.ixlevel.live.models;

/**
 * The fans medal of a room; name is its title.
 */
public class RoomFansMedalBean {
    public String name;
}
