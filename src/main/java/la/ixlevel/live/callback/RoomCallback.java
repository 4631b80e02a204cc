/*
 * Callback contract for room events: a state change with an int code, and a refresh.
 */
package la.ixlevel.live.callback;

public interface RoomCallback {
    void onStateChanged(int state);
    void onRefresh();
}
