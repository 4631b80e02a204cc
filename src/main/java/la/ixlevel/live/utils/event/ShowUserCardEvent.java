package la.ixlevel.live.utils.event;

/**
 * Opens the user card.
 */
public class ShowUserCardEvent {
}
