package la.ixlevel.live.utils.event;

/**
 * Leaves the room: type 1 switches to room roomId, type 2 opens url.
 */
public class JumpEvent {
    public int type;
    public String roomId;
    public String url;

    public JumpEvent(int type) {
        this.type = type;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
