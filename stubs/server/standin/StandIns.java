// Stand-in for the app's backend, chat, IM and push servers and cloud store together: starts them over one Store on
// 127.0.0.1 and points the app at them (EnvConfig.setBackend / setChatHosts, the settings nim.server and umeng.push.host,
// CloudServer's settings); close() stops them and gives the app its own hosts back.
// For the start command and for tests that run the app whole:
//     try (StandIns servers = StandIns.start()) { ... }
// Under Robolectric a test that lets the app's chat client talk to ChatServer also needs
// @Config(shadows = ShadowWebSocket.class) (the app's payload transform is a native library that is not there).
package standin;

import com.cydezo.biz.strategy.config.RoomAppConfig;

import la.ixlevel.live.socket.SocketConnectionManager;

import tv.fennevel.api.impl.endpoint.EnvConfig;

public final class StandIns implements AutoCloseable {

    public final Store store;
    public final BackendServer backend;
    public final ChatServer chat;
    public final ImServer im;
    public final PushServer push;
    public final CloudServer cloud;

    private StandIns(Store store, BackendServer backend, ChatServer chat, ImServer im, PushServer push, CloudServer cloud) {
        this.store = store;
        this.backend = backend;
        this.chat = chat;
        this.im = im;
        this.push = push;
        this.cloud = cloud;
    }

    /** The seeded store, the backend on a free port and the chat server on 8888, the port the app uses. */
    public static StandIns start() throws Exception {
        return start(Store.seeded(), ChatServer.DEFAULT_PORT);
    }

    public static StandIns start(Store store, int chatPort) throws Exception {
        BackendServer backend = BackendServer.start(store);
        ChatServer chat;
        try {
            chat = ChatServer.start(store, chatPort);
        } catch (Exception e) {
            backend.close();
            throw new IllegalStateException("chat stand-in cannot listen on " + ChatServer.HOST + ":" + chatPort, e);
        }
        EnvConfig.setBackend(backend.url());
        EnvConfig.setChatHosts(ChatServer.HOST);
        chatServersToSocket();
        return new StandIns(store, backend, chat, ImServer.start(store), PushServer.start(), CloudServer.start(store));
    }

    @Override
    public void close() {
        try {
            push.close();
        } catch (java.io.IOException e) {
            // already closed
        }
        im.close();
        EnvConfig.setBackend(null);
        EnvConfig.setChatHosts((String[]) null);
        cloud.close();
        chatServersToSocket();
        chat.close();
        backend.close();
    }

    /** The app's live socket (once the Application made it) takes the chat servers now in force, as a config update hands them on. */
    private static void chatServersToSocket() {
        if (SocketConnectionManager.getInstance() != null) {
            SocketConnectionManager.getInstance().setAddresses(RoomAppConfig.getInstance().getChatServers());
        }
    }
}
