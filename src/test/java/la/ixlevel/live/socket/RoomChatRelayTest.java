package la.ixlevel.live.socket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import io.netty.buffer.ByteBuf;

import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import la.ixlevel.live.proto.gateway.ChatNotify;
import la.ixlevel.live.proto.gateway.ChatUp;
import la.ixlevel.live.proto.gateway.LoginReq;
import la.ixlevel.live.proto.gateway.LoginResp;
import la.ixlevel.live.proto.gateway.RoomJoinReq;
import la.ixlevel.live.proto.gateway.RoomJoinResp;
import la.ixlevel.live.socket.encrype.WebSocket;
import la.ixlevel.live.socket.model.ProtocolUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ChatServer;
import standin.ShadowWebSocket;
import standin.Store;

/**
 * Two connections to the chat stand-in join one room: the app's socket client (SocketThreadController) logs in as a
 * user of the store and sends a chat line; a second connection (the app's SocketThread, decoding with the app's
 * decoders) receives it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebSocket.class)
public class RoomChatRelayTest {

    @Test
    public void chatLineSentInARoomReachesTheOtherConnection() throws Exception {
        Store store = Store.seeded();
        int owid = store.rooms().get(0).owid;
        Store.Account alice = store.createUser("alice", null, "secret1");
        String token = store.openSession(alice);
        try (ChatServer chat = ChatServer.start(store, 0)) {
            ProtocolUtil.init();
            SocketThreadController app = SocketThreadController.getInstance();
            app.connect(new Login(new LoginReq(alice.uid, token, "dev-a", "android", now(), "vk", "1.0", "test")),
                    ChatServer.HOST, chat.port());
            await(() -> SocketStateManager.getInstance().getState() == 2);
            app.send(new RoomJoinReq(owid));

            BlockingQueue<Object> received = new LinkedBlockingQueue<>();
            SocketThread other = new SocketThread(ChatServer.HOST, chat.port(), frame -> received.add(decode(app, frame)));
            try {
                other.connect(null);
                await(other::isConnected);
                other.write(ChatServer.frame(0, ChatServer.serviceId("Gateway.Login.Req"),
                        new LoginReq(0, "guest", "dev-b", "android", now(), "vk", "1.0", "test").encode()));
                other.write(ChatServer.frame(1, ChatServer.serviceId("Gateway.RoomJoin.Req"), new RoomJoinReq(owid).encode()));
                await(() -> received.stream().anyMatch(m -> m instanceof RoomJoinResp) && chat.online(owid) == 2);

                app.send(new ChatUp(0, "hello room", null, Collections.emptyList(), null, null));
                await(() -> received.stream().anyMatch(m -> m instanceof ChatNotify));
                ChatNotify line = (ChatNotify) received.stream().filter(m -> m instanceof ChatNotify).findFirst().get();
                assertEquals("alice: hello room", line.user.nickname + ": " + line.txt);
            } finally {
                other.release();
                app.closeConnection();
            }
        }
    }

    @Test
    public void connectingWhileTheChatServerIsDownTellsTheListener() throws Exception {
        int port;
        try (ChatServer chat = ChatServer.start(Store.seeded(), 0)) {
            port = chat.port();
        }
        AtomicBoolean lost = new AtomicBoolean();
        SocketThread link = new SocketThread(ChatServer.HOST, port, frame -> { });
        try {
            link.connect(new SocketThread.ConnectListener() {
                @Override
                public void onConnected() {
                }

                @Override
                public void onDisconnected() {
                    lost.set(true);
                }
            });
            await(lost::get);
        } finally {
            link.release();
        }
    }

    /** The frame header as SocketThreadController.dispatch reads it, then the app's decoder of the service. */
    private static Object decode(SocketThreadController app, ByteBuf frame) {
        frame.readInt();
        int length = frame.readInt();
        int service = frame.readInt();
        frame.readInt();
        byte[] payload = new byte[length];
        frame.readBytes(payload);
        Object message = app.decodePacket(service, WebSocket.receive(payload));
        return message == null ? "service " + service : message;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Runs the main looper (where the app's client posts its login) until the condition holds. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static final class Login implements SocketThreadController.ConnectCallback<LoginResp> {
        private final LoginReq request;

        Login(LoginReq request) {
            this.request = request;
        }

        @Override
        public void onLoginSucceed() {
        }

        @Override
        public void onLoginError(int errorCode, String errorMsg) {
        }

        @Override
        public Object requestLogin(SocketThreadController sender) {
            return request;
        }

        @Override
        @CallHandlerMethod
        public boolean onVerifyLogin(LoginResp resp) {
            return resp.status != null && resp.status == 0;
        }
    }
}
