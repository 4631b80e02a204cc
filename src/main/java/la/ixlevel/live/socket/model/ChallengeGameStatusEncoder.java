/*
 * Converts an outgoing ChallengeGameStatus message to bytes for the socket layer using one
 * stateless instance; the private constructor keeps INSTANCE the only object, and a Robust patch
 * may take over encoding.
 */
package la.ixlevel.live.socket.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import la.ixlevel.live.proto.gateway.ChallengeGameStatus;
import la.ixlevel.live.socket.SocketThreadController;

public final class ChallengeGameStatusEncoder implements SocketThreadController.Encoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    static final SocketThreadController.Encoder INSTANCE = new ChallengeGameStatusEncoder();

    private ChallengeGameStatusEncoder() {
    }

    @Override
    public byte[] encode(Object message) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 17944, new Class[]{Object.class}, byte[].class);
        // The patch result, when supported, is cast to byte[] and returned unchanged; otherwise
        // the message must be a ChallengeGameStatus or the cast throws ClassCastException.
        return patchProxyResult.isSupported ? (byte[]) patchProxyResult.result : ((ChallengeGameStatus) message).encode();
    }
}
