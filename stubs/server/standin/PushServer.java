// Stand-in for UMeng's push service: a TCP server on 127.0.0.1 (a free port) that the UMeng stand-in
// (stubs/lib com.umeng.message.PushAgent) reaches through the setting "umeng.push.host" (start() sets it, close() clears
// it). A device connects and sends its token as the first line; send() writes a message to the device of a token in
// UMeng's JSON, one a line, or holds it until that device connects, as the service does for a device that is offline.
package standin;

import static standin.BackendServer.obj;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushServer implements AutoCloseable {

    static final String HOST_SETTING = "umeng.push.host";

    private final ServerSocket server;
    private final Map<String, Socket> devices = new HashMap<>();
    private final Map<String, List<String>> waiting = new HashMap<>();
    private int sent;

    private PushServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
    }

    public static PushServer start() throws IOException {
        PushServer push = new PushServer();
        Thread accept = new Thread(push::accept, "push-standin");
        accept.setDaemon(true);
        accept.start();
        System.setProperty(HOST_SETTING, "127.0.0.1:" + push.server.getLocalPort());
        return push;
    }

    /** A notification (title, text) to the device of the token; a tap hands the extras to the app's click handler. */
    public synchronized void send(String token, String title, String text, Map<String, String> extra) {
        sent++;
        waiting.computeIfAbsent(token, t -> new ArrayList<>()).add(BackendServer.GSON.toJson(obj("msg_id", "msg" + sent,
                "task_id", "task" + sent, "display_type", "notification",
                "body", obj("title", title, "text", text, "after_open", "go_custom"), "extra", extra)));
        flush(token);
    }

    private synchronized void flush(String token) {
        Socket device = devices.get(token);
        List<String> lines = waiting.get(token);
        try {
            while (device != null && lines != null && !lines.isEmpty()) {
                device.getOutputStream().write((lines.get(0) + "\n").getBytes(StandardCharsets.UTF_8));
                lines.remove(0);
            }
        } catch (IOException e) {
            devices.remove(token);
        }
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket device = server.accept();
                String token = new BufferedReader(new InputStreamReader(device.getInputStream(), StandardCharsets.UTF_8)).readLine();
                synchronized (this) {
                    devices.put(token, device);
                    flush(token);
                }
            } catch (IOException e) {
                // closed, or a device that left before saying its token
            }
        }
    }

    @Override
    public synchronized void close() throws IOException {
        System.clearProperty(HOST_SETTING);
        server.close();
        for (Socket device : devices.values()) {
            device.close();
        }
    }
}
