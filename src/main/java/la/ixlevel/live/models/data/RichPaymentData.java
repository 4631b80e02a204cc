package la.ixlevel.live.models.data;

import java.util.List;

import la.ixlevel.live.models.PayGift;
import la.ixlevel.live.models.Payment;

/**
 * The recharge choices offered to the user.
 */
public class RichPaymentData {
    /** The fixed recharge amounts. */
    public List<Payment> payment;

    /** The gifts that come with a recharge of a custom amount. */
    public List<PayGift> payGift;
}
