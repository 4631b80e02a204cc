/*
 * Wraps a Wire ProtoAdapter so the socket thread's Decoder can turn a received byte array into a
 * protobuf message object; instances come only from create, and decode hands the bytes straight to
 * the adapter unless a loaded Robust patch answers first through PatchProxy.
 */
package la.ixlevel.live.socket.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.ProtoAdapter;

import java.io.IOException;

import la.ixlevel.live.socket.SocketThreadController;

public final class ProtoAdapterDecoder implements SocketThreadController.Decoder {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Raw ProtoAdapter, so decode returns Object and callers must cast to the message type the
   * adapter was built for.
   */
  private final ProtoAdapter adapter;

  private ProtoAdapterDecoder(ProtoAdapter adapter) {
    this.adapter = adapter;
  }

  static SocketThreadController.Decoder create(ProtoAdapter adapter) {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {adapter},
            null,
            changeQuickRedirect,
            true,
            17952,
            new Class[] {ProtoAdapter.class},
            SocketThreadController.Decoder.class);
    if (patchProxyResult.isSupported) {
      return (SocketThreadController.Decoder) patchProxyResult.result;
    }
    return new ProtoAdapterDecoder(adapter);
  }

  @Override
  public Object decode(byte[] bytes) throws IOException {
    PatchProxyResult patchProxyResult =
        PatchProxy.proxy(
            new Object[] {bytes}, this, changeQuickRedirect, false, 17953, new Class[] {byte[].class}, Object.class);
    if (patchProxyResult.isSupported) {
      return patchProxyResult.result;
    }
    // Malformed or truncated bytes make the adapter throw IOException, which propagates to the
    // socket thread's caller.
    return adapter.decode(bytes);
  }
}
