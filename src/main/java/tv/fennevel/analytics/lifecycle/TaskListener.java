/*
 * Contract for a task that starts, optionally at an interval, stops and pauses.
 */
package tv.fennevel.analytics.lifecycle;

public interface TaskListener {

    void start();

    void start(long intervalMillis);

    void stop();

    void pause();

}
