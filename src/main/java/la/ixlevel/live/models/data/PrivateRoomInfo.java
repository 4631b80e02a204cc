package la.ixlevel.live.models.data;

/**
 * Access data of a private room.
 */
public class PrivateRoomInfo {
}
