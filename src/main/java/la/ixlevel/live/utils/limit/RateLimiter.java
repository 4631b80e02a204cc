package la.ixlevel.live.utils.limit;

import android.os.SystemClock;
import android.util.Pair;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Lets an event through only while every rule added so far allows it; with no rules everything
 * passes. Only the events let through are counted.
 */
public class RateLimiter {

    private final List<RateRule> rules = new ArrayList<>();
    private final LinkedList<Long> passed = new LinkedList<>();
    private long longestInterval = 0L;

    public synchronized void addRule(RateRule rule) {
        if (rule == null)
            return;
        for (RateRule existing : rules) {
            // the same limit added again changes nothing
            if (existing.count == rule.count && existing.intervalMillis == rule.intervalMillis)
                return;
        }
        rules.add(rule);
        longestInterval = Math.max(longestInterval, rule.intervalMillis);
    }

    /**
     * first: whether the event may go now (it is then counted); second: the milliseconds to wait
     * before the next one would pass (0 when it passed).
     */
    public synchronized Pair<Boolean, Long> check(Object event) {
        long now = SystemClock.elapsedRealtime();
        while (!passed.isEmpty() && now - passed.getFirst() >= longestInterval)
            passed.removeFirst();
        long wait = 0L;
        for (RateRule rule : rules) {
            int inWindow = 0;
            long oldestInWindow = now;
            for (int i = passed.size() - 1; i >= 0; i--) {
                long time = passed.get(i);
                if (now - time >= rule.intervalMillis)
                    break;
                inWindow++;
                oldestInWindow = time;
            }
            if (inWindow >= rule.count)
                wait = Math.max(wait, rule.intervalMillis - (now - oldestInWindow));
        }
        if (wait > 0L)
            return new Pair<>(Boolean.FALSE, wait);
        passed.addLast(now);
        return new Pair<>(Boolean.TRUE, 0L);
    }
}
