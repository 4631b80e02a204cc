/*
 * Passes byte arrays through three native routines of the yinsocket library, one each for outgoing
 * requests, incoming responses and payload marking, and returns the array each routine produces.
 * Each public method first lets a Robust patch registered in changeQuickRedirect supply the
 * result; otherwise it runs its routine under one shared lock, so the three native calls never
 * overlap across threads.
 */
package la.ixlevel.live.socket.encrype;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WebSocket {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once at class initialization; if the library cannot be loaded, the class fails to
        // initialize and none of its methods can be used.
        System.loadLibrary("yinsocket");
    }

    private static final Object lock = new Object();

    public static byte[] send(byte[] structNobyte) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{structNobyte}, null, changeQuickRedirect, true, 17800, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported)
            return (byte[]) result.result;
        byte[] response;
        synchronized(lock) {
            response = sendRequests(structNobyte);
        }

        return response;
    }

    public static byte[] receive(byte[] receiveByte) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{receiveByte}, null, changeQuickRedirect, true, 17801, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported)
            return (byte[]) result.result;
        byte[] response;
        synchronized(lock) {
            response = recvResps(receiveByte);
        }

        return response;
    }

    public static byte[] markPayload(byte[] markBytes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{markBytes}, null, changeQuickRedirect, true, 17802, new Class[]{byte[].class}, byte[].class);
        if (result.isSupported)
            return (byte[]) result.result;
        byte[] response;
        synchronized(lock) {
            response = mark(markBytes);
        }

        return response;
    }

    private static native byte[] sendRequests(byte[] data);
    private static native byte[] recvResps(byte[] data);
    private static native byte[] mark(byte[] data);
}
