// Stand-in that goes with the chat server stand-in: under Robolectric the native library behind the app's
// la.ixlevel.live.socket.encrype.WebSocket (libyinsocket) is not there, so this shadow takes its place and passes
// payloads through unchanged, which is what ChatServer reads and writes. Use it with
// @Config(shadows = ShadowWebSocket.class) in a test that runs the app's socket client against ChatServer.
package standin;

import la.ixlevel.live.socket.encrype.WebSocket;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(WebSocket.class)
public class ShadowWebSocket {

    /** The class's static block loads the native library; here there is none to load. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static byte[] send(byte[] data) {
        return data;
    }

    @Implementation
    protected static byte[] receive(byte[] data) {
        return data;
    }

    @Implementation
    protected static byte[] markPayload(byte[] data) {
        return data;
    }
}
