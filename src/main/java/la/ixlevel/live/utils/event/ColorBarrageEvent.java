package la.ixlevel.live.utils.event;

/**
 * The colour barrage allowance changed.
 */
public class ColorBarrageEvent {
}
