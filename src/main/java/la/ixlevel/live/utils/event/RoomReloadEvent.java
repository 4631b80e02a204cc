package la.ixlevel.live.utils.event;

/**
 * The room data should be reloaded.
 */
public class RoomReloadEvent {
}
