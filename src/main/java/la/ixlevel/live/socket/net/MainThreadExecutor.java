package la.ixlevel.live.socket.net;

/**
 * The main-thread runner under the name the home screen imports; the work is ThreadUtils'.
 */
public class MainThreadExecutor extends ThreadUtils {
}
