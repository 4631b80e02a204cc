/*
 * Connects a Wire ProtoAdapter to the socket decoder interface so received bytes turn into message
 * objects; only the static factory creates instances, and both creation and decoding first go to a
 * Robust patch hook.
 */
package la.ixlevel.live.socket.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import la.ixlevel.live.socket.SocketThreadController;

/**
 * A decoder that turns bytes into a message with a {@link ProtoAdapter}.
 */
public final class ProtoAdapterDecoder7 implements SocketThreadController.Decoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final and assigned in the constructor; decode returns Object because the adapter is raw, and
     * a null adapter shows up only at decode time.
     */
    private final ProtoAdapter adapter;

    private ProtoAdapterDecoder7(ProtoAdapter adapter) {
        this.adapter = adapter;
    }

    static SocketThreadController.Decoder create(ProtoAdapter adapter) {
        // Since the method is static, the hook gets null as receiver and true as the static flag;
        // unpatched, a new decoder is built per call.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{adapter}, null, changeQuickRedirect, true, 17946, new Class[]{ProtoAdapter.class}, SocketThreadController.Decoder.class);
        return patchProxyResult.isSupported ? (SocketThreadController.Decoder) patchProxyResult.result : new ProtoAdapterDecoder7(adapter);
    }

    @Override
    public Object decode(byte[] bytes) throws IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{bytes}, this, changeQuickRedirect, false, 17947, new Class[]{byte[].class}, Object.class);
        // Malformed bytes make Wire's decode throw IOException, left for the caller to handle; a
        // supported patch result is returned unchanged.
        return patchProxyResult.isSupported ? patchProxyResult.result : adapter.decode(bytes);
    }
}
