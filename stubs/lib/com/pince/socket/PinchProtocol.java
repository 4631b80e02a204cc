// Stand-in for the socket SDK's protocol dispatcher (obfuscated com.pince.a.i in the callers): route name -> codec registry.
package com.pince.socket;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PinchProtocol {

    /** Turns the bytes of an incoming route into its message. */
    public interface Decoder {
        Object decode(byte[] bytes) throws IOException;
    }

    /** Turns an outgoing message into the bytes sent on its route. */
    public interface Encoder<T> {
        byte[] encode(T message) throws IOException;
    }

    private static final PinchProtocol INSTANCE = new PinchProtocol();
    private final Map<String, Decoder> decoders = new ConcurrentHashMap<>();
    private final Map<Class<?>, String> routes = new ConcurrentHashMap<>();
    private final Map<String, Encoder<?>> encoders = new ConcurrentHashMap<>();

    public static PinchProtocol getInstance() {
        return INSTANCE;
    }

    public void registerDecoder(String route, Decoder decoder) {
        decoders.put(route, decoder);
    }

    public <T> void registerEncoder(String route, Class<T> messageClass, Encoder<T> encoder) {
        routes.put(messageClass, route);
        encoders.put(route, encoder);
    }
}
