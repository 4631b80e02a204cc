/*
 * Bridges a byte-level protobuf decoder to an app model. decode passes the bytes to the delegate
 * decoder, which yields a wire Message of type M, then hands that message to the subclass's
 * convert to produce T. The static helpers intOrZero and stringOrEmpty let subclasses map unset
 * proto fields to 0 or an empty string.
 */
package la.ixlevel.live.proto.convert;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.wire.Message;

import java.io.IOException;

import la.ixlevel.live.socket.SocketThreadController;

public abstract class ProtoModelConverter<T, M extends Message, D extends SocketThreadController.Decoder<M>> implements SocketThreadController.Decoder<T> {
    public static ChangeQuickRedirect patchRedirect;
    private D delegate;

    public abstract T convert(M m);

    public ProtoModelConverter(D delegate) {
        this.delegate = delegate;
    }

    @Override
    public T decode(byte[] bytes) throws IOException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{bytes}, this, patchRedirect, false, 16739, new Class[]{byte[].class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // An IOException from the delegate propagates unchanged and convert is never reached.
        return convert(this.delegate.decode(bytes));
    }

    /**
     * For example, null gives 0 and 7 gives 7.
     */
    public static int intOrZero(Integer i) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{i}, null, patchRedirect, true, 16740, new Class[]{Integer.class}, Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        } else if (i != null) {
            return i.intValue();
        } else {
            return 0;
        }
    }

    public static String stringOrEmpty(String str) {
        return str == null ? "" : str;
    }
}
