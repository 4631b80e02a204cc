/*
 * Registers with the PinchProtocol singleton how each gateway route name maps to a Wire message
 * type. Decoders cover incoming responses and notifies, and encoders cover outgoing requests and
 * uploads. Every decoder hands the raw bytes to that type's ADAPTER and every encoder turns the
 * typed message back into bytes the same way, so an IOException from malformed data passes to the
 * caller. A route gets these mappings only once init has run. Chat type constants and the
 * Forbidden codes with their lookup sit alongside.
 */
package com.prinonix.lib.sdk.socket;

import com.prinonix.lib.proto.gateway.ChatNotify;
import com.prinonix.lib.proto.gateway.ChatUp;
import com.prinonix.lib.proto.gateway.ClawResult;
import com.prinonix.lib.proto.gateway.GlobalNotify;
import com.prinonix.lib.proto.gateway.LoginReq;
import com.prinonix.lib.proto.gateway.LoginResp;
import com.prinonix.lib.proto.gateway.RoomData;
import com.prinonix.lib.proto.gateway.RoomJoinNotify;
import com.prinonix.lib.proto.gateway.RoomJoinReq;
import com.prinonix.lib.proto.gateway.RoomJoinResp;
import com.prinonix.lib.proto.gateway.RoomJoinUp;
import com.prinonix.lib.proto.gateway.RoomLeaveReq;
import com.prinonix.lib.proto.gateway.RoomUpdateNotify;
import com.pince.socket.PinchProtocol;

import java.io.IOException;

public class WwProtocolUtils {
    /**
     * No instances are made; everything here is static.
     */
    private WwProtocolUtils() {

    }

    public static final int CHAT_TYPE_NORMAL = 0;
    public static final int CHAT_TYPE_DANMAKU = 1;
    public static final int CHAT_TYPE_SYSTEM = 1001;

    /**
     * Each call registers every decoder and encoder below with the shared PinchProtocol instance.
     */
    public static void init() {
        // 注册请求协议和响应协议
        PinchProtocol pinchProtocol = PinchProtocol.getInstance();
        // A decoder is keyed by route name alone because decode receives only bytes. The returned
        // Object is the decoded Wire message, such as a ChatNotify of the kind ChatMessage.convert
        // accepts.
        pinchProtocol.registerDecoder("Gateway.Login.Resp", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return LoginResp.ADAPTER.decode(bytes);
            }
        });
        pinchProtocol.registerDecoder("Gateway.Chat.Notify", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return ChatNotify.ADAPTER.decode(bytes);
            }
        });
        pinchProtocol.registerDecoder("Gateway.RoomJoin.Resp", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return RoomJoinResp.ADAPTER.decode(bytes);
            }
        });
        // RoomData and ClawResult decode to the types that RoomDataMessage and GameResultMessage
        // accept in convert.
        pinchProtocol.registerDecoder("Gateway.RoomData.Notify", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return RoomData.ADAPTER.decode(bytes);
            }
        });
        pinchProtocol.registerDecoder("Gateway.ClawResult.Notify", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return ClawResult.ADAPTER.decode(bytes);
            }
        });
        // RoomUpdateNotify carries the nested liveData that RoomUpdateMessage turns into its own
        // LiveDataMessage.
        pinchProtocol.registerDecoder("Gateway.RoomUpdate.Notify", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return RoomUpdateNotify.ADAPTER.decode(bytes);
            }
        });
        pinchProtocol.registerDecoder("Gateway.Global.Notify", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return GlobalNotify.ADAPTER.decode(bytes);
            }
        });
        pinchProtocol.registerDecoder("Gateway.RoomJoin.Notify", new PinchProtocol.Decoder() {
            @Override
            public Object decode(byte[] bytes) throws IOException {
                return RoomJoinNotify.ADAPTER.decode(bytes);
            }
        });
        // An encoder also takes the message class, so the protocol has a type to go with the route
        // name. The Encoder is typed to that class, so encode receives the message without a cast.
        pinchProtocol.registerEncoder("Gateway.Login.Req", LoginReq.class, new PinchProtocol.Encoder<LoginReq>() {

            @Override
            public byte[] encode(LoginReq loginReq) throws IOException {
                return LoginReq.ADAPTER.encode(loginReq);
            }
        });
        pinchProtocol.registerEncoder("Gateway.RoomJoin.Req", RoomJoinReq.class, new PinchProtocol.Encoder<RoomJoinReq>() {

            @Override
            public byte[] encode(RoomJoinReq roomJoinReq) throws IOException {
                return RoomJoinReq.ADAPTER.encode(roomJoinReq);
            }
        });
        // The leave request goes out on an Up route although its class is RoomLeaveReq; only the
        // route string given here pairs the two.
        pinchProtocol.registerEncoder("Gateway.RoomLeave.Up", RoomLeaveReq.class, new PinchProtocol.Encoder<RoomLeaveReq>() {

            @Override
            public byte[] encode(RoomLeaveReq roomLeaveReq) throws IOException {
                return RoomLeaveReq.ADAPTER.encode(roomLeaveReq);
            }
        });
        pinchProtocol.registerEncoder("Gateway.Chat.Up", ChatUp.class, new PinchProtocol.Encoder<ChatUp>() {
            @Override
            public byte[] encode(ChatUp chatUp) throws IOException {
                return ChatUp.ADAPTER.encode(chatUp);
            }
        });
        pinchProtocol.registerEncoder("Gateway.RoomJoin.Up", RoomJoinUp.class, new PinchProtocol.Encoder<RoomJoinUp>() {
            @Override
            public byte[] encode(RoomJoinUp roomJoinUp) throws IOException {
                return RoomJoinUp.ADAPTER.encode(roomJoinUp);
            }
        });
    }

    /**
     * Four negative codes grouped as Forbidden; isForbidden tells whether an int matches any of
     * them.
     */
    public enum Forbidden {
        FORBIDDEN(-1),
        FORBIDDEN_PERIOD(-2),
        FORBIDDEN_FOREVER(-3),
        FORBIDDEN_BY_POLICE(-4);

        /**
         * Code compared in isForbidden; it is set once by the constructor.
         */
        private int value;

        private Forbidden(int value) {
            this.value = value;
        }

        /**
         * Scans all four constants in order and stops at the first match, so any code outside -1
         * to -4, including 0 and positive values, gives false. For example, isForbidden(-2)
         * matches FORBIDDEN_PERIOD and returns true, while isForbidden(-5) checks all four
         * constants and returns false.
         */
        public static boolean isForbidden(int value) {
            boolean result = false;
            for (Forbidden f : Forbidden.values()) {
                if (f.value == value) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }
}
