package la.ixlevel.live.models.data;

/**
 * The recharge choices offered to the user.
 */
public class RichPaymentData {
}
