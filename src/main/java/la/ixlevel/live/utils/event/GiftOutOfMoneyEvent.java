package la.ixlevel.live.utils.event;

/**
 * A gift could not be sent for lack of money: the recharge type and amount wanted.
 */
public class GiftOutOfMoneyEvent {
    public int type;
    public int amount;

    public GiftOutOfMoneyEvent(int type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
