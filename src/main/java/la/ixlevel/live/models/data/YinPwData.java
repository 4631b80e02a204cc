package la.ixlevel.live.models.data;

/**
 * The answer to a password change.
 */
public class YinPwData {
}
