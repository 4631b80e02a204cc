/*
 * Contract for a component that can be paused, resumed and queried for its state.
 */
package tv.fennevel.analytics.lifecycle;

public interface StateListener {

    void resume();

    void pause();

    boolean isPaused();

    boolean isRunning();

}
