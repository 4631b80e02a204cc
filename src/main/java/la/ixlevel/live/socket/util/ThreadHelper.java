package la.ixlevel.live.socket.util;

import la.ixlevel.live.socket.net.ThreadUtils;

/**
 * The main-thread runner under the name the stream screens import; the work is ThreadUtils'.
 */
public class ThreadHelper extends ThreadUtils {
}
