package la.ixlevel.live.utils.limit;

/**
 * At most {@link #count} events within any {@link #intervalMillis} milliseconds.
 */
public class RateRule {

    public final int count;
    public final long intervalMillis;

    public RateRule(int count, long intervalMillis) {
        this.count = count;
        this.intervalMillis = intervalMillis;
    }
}
