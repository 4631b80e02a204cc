package la.ixlevel.live.models.bean;

/**
 * One push quality choice.
 */
public class PushRate {
}
