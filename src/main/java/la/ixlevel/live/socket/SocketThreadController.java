/*
 * Runs the client end of a framed socket link: one SocketThread, connect and login guarded by
 * main-thread timeouts, and two-way mapping between Java objects and numbered services. Outgoing
 * objects get a service id and Encoder by exact class, pass through WebSocket.send and gain a
 * 16-byte big-endian header; incoming frames go back through WebSocket.receive and the Decoder for
 * their id. While a login reply is pending, decoded objects go to the callback's onVerifyLogin;
 * otherwise they go to a copied listener list, where annotated handlers call matching
 * single-argument methods. Link state is kept in SocketStateManager, and the listener structures
 * share LOCK.
 */
package la.ixlevel.live.socket;

import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

import la.ixlevel.live.socket.encrype.WebSocket;
import la.ixlevel.live.socket.net.ThreadUtils;

/**
 * Serves as both ConnectListener and PacketDispatcher for its SocketThread; connect hands this
 * instance to the thread, and onConnected, onDisconnected and dispatch are the methods it
 * implements for those roles.
 */
public class SocketThreadController implements SocketThread.ConnectListener, SocketThread.PacketDispatcher {

    /**
     * Hot-patch hook read by every PatchProxy.isSupport check below; when a patch supplies it,
     * accessDispatch runs the patched body and the else branch is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    private static final String TAG = "SocketThreadController";

    /**
     * Delay startLinkTimer gives linkTimer: a connect attempt has 5000 ms to reach onConnected,
     * which cancels the timer, before ERROR_TIMEOUT_NETWORK is reported.
     */
    private static final int HEARTBEAT_TIMEOUT_MS = 5000;
    // 授权超时
    private static final int AUTH_TIMEOUT_MS = 5000;
    // 重试建立连接的间隔
    private static final int LINK_RETRY_DELAY_MS = 2500;
    // 重试校验身份的间隔
    private static final int AUTH_RETRY_DELAY_MS = 2500;

    /**
     * Shared by every frame sent; sendPacket increments it under the class lock so each frame gets
     * the next value, and after Integer.MAX_VALUE it wraps to Integer.MIN_VALUE.
     */
    private static int packetSequence = 0;
    /**
     * Four big-endian ints: sequence, payload length, service id and CRC32 of the payload;
     * dispatch reads the same four in the same order.
     */
    private static final int HEADER_SIZE = 16;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built controller to
     * other threads.
     */
    private static volatile SocketThreadController instance;

    /**
     * Private, so getInstance is the only way to obtain a controller.
     */
    private SocketThreadController() {
    }

    /**
     * Lazily creates the one controller; the second null check inside the lock stops two racing
     * threads from each creating an instance.
     */
    public static SocketThreadController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, 17757, new Class[0], SocketThreadController.class)) {
            return (SocketThreadController) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, 17757, new Class[0], SocketThreadController.class);
        } else {
            if (instance == null) {
                synchronized (SocketThreadController.class) {
                    if (instance == null) {
                        instance = new SocketThreadController();
                    }
                }
            }

            return instance;
        }
    }

    /**
     * Guards listeners and handlersByTarget; handler registration and notifyListeners all take it
     * before touching them.
     */
    private final static Object LOCK = new Object();

    /**
     * Kept across connect calls: a later connect updates its address instead of building a new
     * SocketThread. It is null until the first connect with a valid address, which is why
     * closeConnection, isConnected and getRoundTripTime check it.
     */
    private volatile SocketThread connection;
    /**
     * Receives the results of the current attempt; checkLoginPacket clears it once a login reply
     * is verified, after which timeouts and link loss report to no one until the next connect.
     */
    private volatile ConnectCallback callback;

    /**
     * One-shot: dispatch calls it for the first frame it reads and then sets it to null.
     */
    private FirstPacketListener firstPacketListener;

    /**
     * Times in ms when startLinkTimer and startAuthTimer last ran; the timers compare against
     * these to tell an early run from a real timeout.
     */
    private long linkStartTime;
    private long authStartTime;

    /**
     * True from just before the login request is sent until its reply is judged or the auth timer
     * expires; while true, checkLoginPacket gives every decoded object to onVerifyLogin and none
     * reach the listeners.
     */
    private volatile boolean awaitingLogin = false;

    public interface FirstPacketListener {
        void onFirstPacket();
    }

    /**
     * Posted to the main thread by startLinkTimer and cancelled by onConnected and onDisconnected;
     * a run that passes the time check means the link didn't come up, so it closes the connection,
     * reports ERROR_TIMEOUT_NETWORK and sets state 0.
     */
    private Runnable linkTimer = new Runnable() {
        public ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17790, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17790, new Class[0], Void.TYPE);
            } else {
                long passTime = System.currentTimeMillis();
                // With linkStartTime 1000 the timer is posted for 6000; a run at 6000 is past 1000
                // + 2500 = 3500 and times out, while a run before 3500 is put back for another
                // 2500 ms.
                if (passTime < linkStartTime + LINK_RETRY_DELAY_MS) {
                    Log.w(TAG, "linkTimer: unexpected call, redo");
                    ThreadUtils.runOnMainThreadDelayed(linkTimer, LINK_RETRY_DELAY_MS);
                } else {
                    closeConnection();
                    if (callback != null) {
                        callback.onLoginError(ConnectCallback.ERROR_TIMEOUT_NETWORK, "ERROR_TIMEOUT_NETWORK");
                    }
                    SocketStateManager.getInstance().setState(0);
                }
            }
        }
    };

    /**
     * Posted by startAuthTimer before the login request is sent; checkLoginPacket removes it when
     * a reply is judged, and connect cancels it. If it gets past the time check, login waiting
     * ends, the connection is closed and ERROR_TIMEOUT_AUTHENTICATE is reported with state 0.
     */
    private Runnable authTimer = new Runnable() {
        public ChangeQuickRedirect patchRedirect;

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17791, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17791, new Class[0], Void.TYPE);
            } else {
                Log.w(TAG, "authTimer: run");
                long passTime = System.currentTimeMillis();
                // Same early-run guard as linkTimer: a run before authStartTime + 2500 is queued
                // again rather than treated as a timeout.
                if (passTime < authStartTime + AUTH_RETRY_DELAY_MS) {
                    Log.w(TAG, "authTimer: unexpected call, redo");
                    ThreadUtils.runOnMainThreadDelayed(authTimer, AUTH_RETRY_DELAY_MS);
                } else {
                    // With awaitingLogin false, objects that still arrive go to the listeners
                    // instead of onVerifyLogin.
                    awaitingLogin = false;
                    closeConnection();
                    if (callback != null) {
                        callback.onLoginError(ConnectCallback.ERROR_TIMEOUT_AUTHENTICATE, "ERROR_TIMEOUT_AUTHENTICATE");
                    }
                    SocketStateManager.getInstance().setState(0);
                }
            }
        }
    };

    /**
     * Filled together with encoderByClass by registerEncoder and keyed by exact class: an object
     * whose runtime class only extends a registered class finds no entry, and sendObject throws.
     */
    private HashMap<Class, Integer> serviceIdByClass = new HashMap<>();
    private HashMap<Class, Encoder> encoderByClass = new HashMap<>();
    /**
     * Keyed by the service id in the frame header; a later registerDecoder for the same id
     * replaces the earlier decoder.
     */
    private SparseArray<Decoder> decoderByServiceId = new SparseArray<>();
    /**
     * Guarded by LOCK; notifyListeners iterates over a copy, so a listener may register or
     * unregister others during a callback.
     */
    private List<MessageListener> listeners = new LinkedList<>();
    /**
     * Maps each registered target to its wrapping listener so unregisterHandler can find and
     * remove the wrapper; keys compare by the target's own equals.
     */
    private Map<Object, MessageListener> handlersByTarget = new HashMap<>();

    /**
     * Starts a fresh attempt: it tears down the current link and any pending login, stores the new
     * callback, then reuses the SocketThread with the new address or creates it. A null address or
     * a port of 0 or less throws RuntimeException, after the old connection has already been
     * closed. If the thread is already connecting, the call returns without arming a new link
     * timer; otherwise connection.connect runs on a new thread and the link timer is armed for
     * 5000 ms.
     */
    public synchronized void connect(final ConnectCallback callback, final String serverIp, final int port) {
        if (PatchProxy.isSupport(new Object[]{callback, serverIp, Integer.valueOf(port)}, this, patchRedirect, false, 17758, new Class[]{ConnectCallback.class, String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{callback, serverIp, Integer.valueOf(port)}, this, patchRedirect, false, 17758, new Class[]{ConnectCallback.class, String.class, Integer.TYPE}, Void.TYPE);
        } else {
            // Resetting first keeps a pending auth timeout or login check from the previous link
            // from being charged to the new callback.
            closeConnection();
            ThreadUtils.cancelMainThread(authTimer);
            awaitingLogin = false;

            this.callback = callback;

            if (serverIp != null && port > 0) {
                Log.d(TAG, "connect serverIp:" + serverIp + ", port:" + port);
                try {
                    if (connection == null) {
                        this.connection = new SocketThread(serverIp, port, this);
                    } else {
                        this.connection.updateAddress(serverIp, port);
                    }
                    if (connection.isConnecting()) {
                        return;
                    } else {
                        // The connect call runs on a new thread, so this method returns to its
                        // caller at once.
                        new Thread(new Runnable() {
                            public ChangeQuickRedirect patchRedirect;

                            @Override
                            public void run() {
                                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17788, new Class[0], Void.TYPE)) {
                                    PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17788, new Class[0], Void.TYPE);
                                } else {
                                    connection.connect(SocketThreadController.this);
                                }
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    // An exception while creating or updating the SocketThread is reported as
                    // ERROR_CONNECT_FAILED with state 0, and the link timer below is still armed.
                    if (callback != null) {
                        callback.onLoginError(ConnectCallback.ERROR_CONNECT_FAILED, e.getMessage());
                    }
                    SocketStateManager.getInstance().setState(0);
                }
                startLinkTimer();
            } else {
                throw new RuntimeException("Invalid Host or PORT");
            }
        }
    }

    /**
     * Does nothing when no SocketThread exists yet; the SocketThread object itself is kept so the
     * next connect can reuse it.
     */
    public void closeConnection() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17759, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17759, new Class[0], Void.TYPE);
        } else if (connection != null) {
            connection.closeConnection();
        }
    }

    public boolean isConnected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17760, new Class[0], Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17760, new Class[0], Boolean.TYPE);
        } else {
            return connection != null && connection.isConnected();
        }
    }

    /**
     * Cancels the pending link timeout so it can't report a second error for the same link, then
     * reports ERROR_CONNECTION_LOST and sets state 0.
     */
    @Override
    public void onDisconnected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17761, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17761, new Class[0], Void.TYPE);
        } else {
            Log.i(TAG, "onConnectionError");

            ThreadUtils.cancelMainThread(linkTimer);
            if (callback != null) {
                callback.onLoginError(ConnectCallback.ERROR_CONNECTION_LOST, "onConnectionError");
            }
            SocketStateManager.getInstance().setState(0);
        }
    }

    /**
     * Moves the login step to the main thread, where the timers also run. A non-null object from
     * requestLogin is sent as the login request and the link waits for verification; a null object
     * means no login is needed, so the callback succeeds at once and the state goes to 2.
     */
    @Override
    public void onConnected() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17762, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17762, new Class[0], Void.TYPE);
        } else {
            Log.w(TAG, "onConnectSucceed, start login");

            ThreadUtils.cancelMainThread(linkTimer);
            ThreadUtils.runOnMainThread(new Runnable() {
                public ChangeQuickRedirect patchRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17789, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17789, new Class[0], Void.TYPE);
                    } else {
                        if (callback != null) {
                            Object requestLogin = callback.requestLogin(SocketThreadController.this);
                            Log.d(TAG, "onConnectSucceed, requestLogin = " + requestLogin);
                            if (requestLogin != null) {
                                // awaitingLogin and the auth timer are set before the request goes
                                // out, so a reply that arrives at once is already routed to
                                // onVerifyLogin.
                                awaitingLogin = true;
                                registerHandler(callback);

                                startAuthTimer();

                                // sendObject rather than send, because send refuses anything until
                                // the state is 2, and the state only becomes 2 once this login
                                // succeeds.
                                sendObject(requestLogin);
                            } else {
                                callback.onLoginSucceed();
                                SocketStateManager.getInstance().setState(2);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Records the start time and replaces any queued link timer, so only one is pending at a time.
     */
    private void startLinkTimer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17763, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17763, new Class[0], Void.TYPE);
        } else {
            linkStartTime = System.currentTimeMillis();
            ThreadUtils.cancelMainThread(linkTimer);
            ThreadUtils.runOnMainThreadDelayed(linkTimer, HEARTBEAT_TIMEOUT_MS);
        }
    }

    /**
     * Records the start time and replaces any queued auth timer, so only one is pending at a time.
     */
    private void startAuthTimer() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17764, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17764, new Class[0], Void.TYPE);
        } else {
            Log.w(TAG, "startAuthTimer");

            authStartTime = System.currentTimeMillis();
            ThreadUtils.cancelMainThread(authTimer);
            ThreadUtils.runOnMainThreadDelayed(authTimer, AUTH_TIMEOUT_MS);
        }
    }

    /**
     * When not connected the buffer is dropped: the connection is closed unless it is still
     * connecting, and the state goes to 0.
     */
    public void sendBuffer(ByteBuf buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, patchRedirect, false, 17765, new Class[]{ByteBuf.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{buffer}, this, patchRedirect, false, 17765, new Class[]{ByteBuf.class}, Void.TYPE);
        } else if (!isConnected()) {
            if (connection != null && !connection.isConnecting()) {
                closeConnection();
            }
            SocketStateManager.getInstance().setState(0);
        } else {
            connection.write(buffer);
        }
    }

    /**
     * Public send path: returns false and sends nothing unless the state is 2, and true once the
     * object has been handed to sendObject, which can still throw RuntimeException.
     */
    public boolean send(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 17766, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 17766, new Class[]{Object.class}, Boolean.TYPE);
        } else {
            int state = SocketStateManager.getInstance().getState();
            if (state != 2) {
                Log.w(TAG, "Not able to send, link isn't ready.\tSTATE=" + state);
                return false;
            } else {
                sendObject(object);
                return true;
            }
        }
    }

    /**
     * The service id is looked up before encoding, so an unregistered class fails with
     * RuntimeException before its encoder runs; an IOException from the encoder is rethrown as
     * RuntimeException carrying only its message.
     */
    private void sendObject(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 17767, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{object}, this, patchRedirect, false, 17767, new Class[]{Object.class}, Void.TYPE);
        } else {
            try {
                int service = getServiceId(object);
                sendPacket(service, encode2(object));
                Log.d(TAG, "SENT: service=" + service + ",\tobject=" + object);

            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    /**
     * Frames one payload: the data is first transformed by WebSocket.send, and the header's length
     * and CRC32 describe the transformed bytes. A payload that transforms to 10 bytes gives a 16 +
     * 10 = 26 byte buffer holding seq, 10, serviceId, the CRC32 and then the data.
     */
    public void sendPacket(int serviceId, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), data}, this, patchRedirect, false, 17768, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), data}, this, patchRedirect, false, 17768, new Class[]{Integer.TYPE, byte[].class}, Void.TYPE);
        } else {
            // Called for every packet, the login request included.
            HeartbeatKeeper.getInstance().checkConnection();
            data = WebSocket.send(data);
            ByteBuf header = Unpooled.buffer(HEADER_SIZE + data.length).order(ByteOrder.BIG_ENDIAN);

            int seq;
            // The class lock makes the read-and-increment atomic across sending threads.
            synchronized (SocketThreadController.class) {
                seq = packetSequence++;
            }
            int length = data.length;

            header.writeInt(seq);
            header.writeInt(length);
            header.writeInt(serviceId);
            CRC32 crc = new CRC32();
            crc.update(data);
            // CRC32 gives a value from 0 to 2^32-1 in a long; the int cast keeps the same 32 bits,
            // so values of 2^31 and above are written as negative ints.
            header.writeInt((int) crc.getValue());

            header.writeBytes(data);

            sendBuffer(header);
        }
    }

    /**
     * Returns whatever SocketThread.getLastActivityTime reports, or 0 before the first connect.
     */
    public long getRoundTripTime() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17769, new Class[0], Long.TYPE)) {
            return (Long) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17769, new Class[0], Long.TYPE);
        } else {
            return connection == null ? 0 : connection.getLastActivityTime();
        }
    }

    @SuppressWarnings("unchecked")
    private byte[] encode2(Object object) throws IOException {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 17770, new Class[]{Object.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 17770, new Class[]{Object.class}, byte[].class);
        } else {
            // Looks the encoder up by exact runtime class, like getServiceId; an object with no
            // encoder throws RuntimeException.
            Encoder encoder = encoderByClass.get(object.getClass());
            if (encoder == null) {
                throw new RuntimeException("No Encoder(Encoder for Object)");
            } else {
                return encoder.encode(object);
            }
        }
    }

    private int getServiceId(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 17771, new Class[]{Object.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 17771, new Class[]{Object.class}, Integer.TYPE);
        } else {
            Integer serviceId = serviceIdByClass.get(object.getClass());
            if (serviceId == null) {
                throw new RuntimeException("No Encoder(ServiceId for Object)");
            } else {
                return serviceId;
            }
        }
    }

    /**
     * Replaces any listener that hasn't fired yet; dispatch clears it after one call.
     */
    public void setFirstPacketListener(FirstPacketListener listener) {
        this.firstPacketListener = listener;
    }

    /**
     * Reads one frame in the layout sendPacket writes; the sequence and checksum are read only to
     * move past them. A negative length, or one larger than the bytes left, drops the frame with a
     * warning. The payload is transformed by WebSocket.receive and decoded by service id, and a
     * non-null result goes to notifyListeners.
     */
    @Override
    public void dispatch(ByteBuf buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, patchRedirect, false, 17772, new Class[]{ByteBuf.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{buffer}, this, patchRedirect, false, 17772, new Class[]{ByteBuf.class}, Void.TYPE);
        } else {
            buffer.order(ByteOrder.BIG_ENDIAN);
            // 序号
            buffer.readInt();
            int length = buffer.readInt();
            int service = buffer.readInt();
            // 校验和
            buffer.readInt();
            // Fires for the first frame read, before the length check, so a frame that is then
            // dropped still triggers it.
            if (firstPacketListener != null) {
                firstPacketListener.onFirstPacket();
                firstPacketListener = null;
            }
            // Example: with 10 bytes left after the header, length 10 is read, while length 12 or
            // -1 drops the frame.
            if (length < 0 || length > buffer.readableBytes()) {
                Log.w(TAG, "Invalid packet length " + length + " for service " + service + ", readable=" + buffer.readableBytes());
                return;
            }
            byte[] data = new byte[length];
            buffer.readBytes(data);

            data = WebSocket.receive(data);

            Object result = decodePacket(service, data);
            if (result != null) {
                Log.d(TAG, "RECEIVE: service=" + service + ",\tresult=" + result);
                notifyListeners(service, result);
            }
        }
    }

    /**
     * Returns null instead of throwing when the service id has no decoder or the decoder throws
     * anything, Errors included; dispatch skips null results, so a frame that fails to decode
     * reaches no listener.
     */
    public Object decodePacket(int serviceId, byte[] data) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), data}, this, patchRedirect, false, 17773, new Class[]{Integer.TYPE, byte[].class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{Integer.valueOf(serviceId), data}, this, patchRedirect, false, 17773, new Class[]{Integer.TYPE, byte[].class}, Object.class);
        } else {
            Decoder decoder = decoderByServiceId.get(serviceId);
            if (decoder == null) {
                Log.w(TAG, "No decoder for service " + serviceId);
                return null;
            } else {
                try {
                    return decoder.decode(data);
                } catch (Throwable e) {
                    Log.e(TAG, "decode failed: service=" + serviceId, e);
                    return null;
                }
            }
        }
    }

    /**
     * Delivers an already decoded object as if it had come from the socket, the login check in
     * notifyListeners included.
     */
    public void dispatch(int serviceId, Object object) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), object}, this, patchRedirect, false, 17774, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), object}, this, patchRedirect, false, 17774, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else {
            notifyListeners(serviceId, object);
        }
    }

    // actually call listeners
    private void notifyListeners(int serviceId, Object object) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), object}, this, patchRedirect, false, 17775, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), object}, this, patchRedirect, false, 17775, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
        } else if (object == null) {
            // send to no one
        } else if (checkLoginPacket(object)) {
            // Copied under LOCK and then called outside it on the current thread, so a listener
            // may add or remove listeners without a ConcurrentModificationException; during a
            // pending login checkLoginPacket returns false and this loop is skipped.
            final List<MessageListener> listeners;
            synchronized (LOCK) {
                listeners = new LinkedList<>(this.listeners);
            }
            // notify listeners
            for (MessageListener listener : listeners) {
                listener.onMessage(serviceId, object);
            }
        }
    }

    // return true if proceeding, false if stopping
    private boolean checkLoginPacket(Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, 17776, new Class[]{Object.class}, Boolean.TYPE)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, 17776, new Class[]{Object.class}, Boolean.TYPE);
        } else if (!awaitingLogin || callback == null) {
            return true;
        } else {
            // Any object arriving while the login is pending is offered to onVerifyLogin. An
            // object the callback's parameter type can't take raises ClassCastException, which is
            // swallowed and leaves the login pending; in every case the object doesn't reach
            // listeners.
            try {
                boolean verified = callback.onVerifyLogin(object);
                Log.i(TAG, "onVerify auth");
                // The reply has decided the login, so the auth timeout is removed before the
                // result is reported.
                ThreadUtils.getMainHandler().removeCallbacks(authTimer);

                if (verified) {
                    callback.onLoginSucceed();
                    SocketStateManager.getInstance().setState(2);
                } else {
                    // login request failed, close connection
                    closeConnection();
                    callback.onLoginError(ConnectCallback.ERROR_VERIFY_FAILED, "verify failed");
                    SocketStateManager.getInstance().setState(0);
                }

                // Login handling ends here: the callback is unregistered as a handler and dropped,
                // so later objects and later link errors no longer reach it.
                awaitingLogin = false;
                unregisterHandler(callback);
                callback = null;
            } catch (ClassCastException e) {
                // do nothing
            }
            return false;
        }
    }

    /**
     * Uses the CRC32 of the name as the service id, the same hash registerEncoderByName uses, so a
     * name registered for both directions maps to one id.
     */
    public void registerDecoderByName(String serviceName, Decoder decoder) {
        if (PatchProxy.isSupport(new Object[]{serviceName, decoder}, this, patchRedirect, false, 17777, new Class[]{String.class, Decoder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{serviceName, decoder}, this, patchRedirect, false, 17777, new Class[]{String.class, Decoder.class}, Void.TYPE);
        } else {
            registerDecoder(hashServiceName(serviceName), decoder);
        }
    }

    /**
     * A later call for the same id replaces the earlier decoder.
     */
    public void registerDecoder(int serviceId, Decoder decoder) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), decoder}, this, patchRedirect, false, 17778, new Class[]{Integer.TYPE, Decoder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), decoder}, this, patchRedirect, false, 17778, new Class[]{Integer.TYPE, Decoder.class}, Void.TYPE);
        } else {
            decoderByServiceId.put(serviceId, decoder);
        }
    }

    public <T> void registerEncoderByName(String serviceName, Class<T> clazz, Encoder<T> encoder) {
        if (PatchProxy.isSupport(new Object[]{serviceName, clazz, encoder}, this, patchRedirect, false, 17779, new Class[]{String.class, Class.class, Encoder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{serviceName, clazz, encoder}, this, patchRedirect, false, 17779, new Class[]{String.class, Class.class, Encoder.class}, Void.TYPE);
        } else {
            registerEncoder(hashServiceName(serviceName), clazz, encoder);
        }

    }

    /**
     * Registers both the id and the encoder for one exact class; a second call for the same class
     * replaces both, and several classes may share one id.
     */
    public <T> void registerEncoder(int serviceId, Class<T> clazz, Encoder<T> encoder) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), clazz, encoder}, this, patchRedirect, false, 17780, new Class[]{Integer.TYPE, Class.class, Encoder.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), clazz, encoder}, this, patchRedirect, false, 17780, new Class[]{Integer.TYPE, Class.class, Encoder.class}, Void.TYPE);
        } else {
            serviceIdByClass.put(clazz, serviceId);
            encoderByClass.put(clazz, encoder);
        }
    }

    /**
     * CRC32 of the name's bytes in the platform default charset, cast to int, so ids of 2^31 and
     * above come out negative; a null name throws NullPointerException.
     */
    public static int hashServiceName(String serviceName) {
        if (PatchProxy.isSupport(new Object[]{serviceName}, null, patchRedirect, true, 17781, new Class[]{String.class}, Integer.TYPE)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{serviceName}, null, patchRedirect, true, 17781, new Class[]{String.class}, Integer.TYPE);
        } else {
            CRC32 crc = new CRC32();
            crc.update(serviceName.getBytes());
            return (int) crc.getValue();
        }
    }

    /**
     * Turns an object of type T into payload bytes before the WebSocket.send transform.
     */
    public interface Encoder<T> {

        public byte[] encode(T object) throws IOException;

    }

    /**
     * Turns a payload, after WebSocket.receive, into the object passed to listeners; a null result
     * stops delivery.
     */
    public interface Decoder<T> {

        public T decode(byte[] data) throws IOException;
    }

    /**
     * Called on the thread that runs notifyListeners, with the service id and the decoded object,
     * which is the parameter named sender.
     */
    public interface MessageListener {
        void onMessage(int serviceId, Object sender);
    }

    /**
     * Callback for one login attempt: requestLogin supplies the login request or null,
     * onVerifyLogin judges each object received while the reply is pending, and the outcome
     * arrives through onLoginSucceed or through onLoginError with one of these codes.
     */
    public interface ConnectCallback<T> {

        int ERROR_CONNECT_FAILED = 0;        // 连接失败
        int ERROR_CONNECTION_LOST = -1;        // 连接丢失
        int ERROR_VERIFY_FAILED = -2;        // 校验失败
        int ERROR_TIMEOUT_NETWORK = -3;        // 网络超时
        int ERROR_TIMEOUT_AUTHENTICATE = -4;    // 校验超时

        void onLoginSucceed();

        void onLoginError(int errorCode, String errorMsg);

        Object requestLogin(SocketThreadController sender);

        /**
         * Annotated so AnnotatedHandler can wrap the callback when onConnected registers it; T is
         * the reply type it accepts.
         */
        @CallHandlerMethod
        boolean onVerifyLogin(T object);
    }

    /**
     * 添加回调
     */
    public void addListener2(MessageListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 17782, new Class[]{MessageListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, this, patchRedirect, false, 17782, new Class[]{MessageListener.class}, Void.TYPE);
        } else if (listener == null) {
            // Do Nothing
        } else {
            // A null listener is ignored, and one already present by equals isn't added twice; for
            // annotated handlers equals compares targets.
            synchronized (LOCK) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                }
            }
        }
    }

    /**
     * 移除回调
     */
    public void removeListener(MessageListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, 17783, new Class[]{MessageListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{listener}, this, patchRedirect, false, 17783, new Class[]{MessageListener.class}, Void.TYPE);
        } else {
            synchronized (LOCK) {
                // Removing a listener that isn't in the list, or null, changes nothing.
                listeners.remove(listener);
            }
        }
    }

    /**
     * 注册Handler
     */
    public void registerHandler(Object handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, patchRedirect, false, 17784, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{handler}, this, patchRedirect, false, 17784, new Class[]{Object.class}, Void.TYPE);
        } else if (handler == null) {
            // Do Nothing
        } else {
            unregisterHandler(handler); // Clean registered Handler if exists
            // The AnnotatedHandler constructor throws RuntimeException if any annotated method
            // doesn't take exactly one parameter, and then nothing is stored or added.
            AnnotatedHandler mh = new AnnotatedHandler(handler);
            synchronized (LOCK) {
                handlersByTarget.put(handler, mh);
            }
            addListener2(mh);
        }
    }

    /**
     * 注销Handler
     */
    public void unregisterHandler(Object handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, this, patchRedirect, false, 17785, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{handler}, this, patchRedirect, false, 17785, new Class[]{Object.class}, Void.TYPE);
        } else {
            // removeListener takes LOCK again, which is allowed because Java monitors are
            // reentrant; an unknown target makes the map return null, and removing null changes
            // nothing.
            synchronized (LOCK) {
                removeListener(handlersByTarget.remove(handler));
            }
        }
    }

    /**
     * 注册拥有者handler, 只接收拥有者id为空、为0或等于所有者id的数据
     */
    public void registerOwnedHandler(Object handler, int ownerId) {
        if (PatchProxy.isSupport(new Object[]{handler, Integer.valueOf(ownerId)}, this, patchRedirect, false, 17786, new Class[]{Object.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{handler, Integer.valueOf(ownerId)}, this, patchRedirect, false, 17786, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        } else {
            unregisterHandler(handler); // Clean registered Handler if exists
            // Same as registerHandler, but the wrapper only passes on objects whose owid field is
            // missing, null, 0 or equal to ownerId.
            OwnerFilteredHandler mh = new OwnerFilteredHandler(handler, ownerId);
            synchronized (LOCK) {
                handlersByTarget.put(handler, mh);
            }
            addListener2(mh);
        }
    }

    /**
     * Listener that routes each object to the target's CallHandlerMethod method whose single
     * parameter type equals the object's runtime class exactly; objects of other classes,
     * subclasses included, are ignored. Equality and hash come from the target, so a target
     * appears at most once in the listener list.
     */
    private class AnnotatedHandler implements MessageListener {
        public ChangeQuickRedirect patchRedirect;
        private HashMap<Class, Method> methodByParamType = new HashMap<>();
        /**
         * Caches each method's CallMode so its annotation is read once per method rather than on
         * every message.
         */
        private Map<Method, CallMode> threadModeCache = new ConcurrentHashMap<>();
        private Object target;

        public AnnotatedHandler(Object target) throws RuntimeException {
            this.target = target;
            // getMethods returns public methods only, inherited ones included, so non-public
            // annotated methods are never registered.
            for (Method m : target.getClass().getMethods()) {
                if (m.getAnnotation(CallHandlerMethod.class) != null) {
                    m.getAnnotations();
                    m.getDeclaredAnnotations();
                    Class[] parameters = m.getParameterTypes();
                    if (parameters == null || parameters.length <= 0 || parameters.length > 1) {
                        throw new RuntimeException("Wrong Handler Parameters, parameter size can only be 1");
                    }
                    // Methods are keyed by parameter type, so of two annotated methods with the
                    // same parameter type only one stays registered.
                    // Handlers are often anonymous (non-public) classes: Android's reflection calls their
                    // public methods as they are; a JVM needs the method made accessible first.
                    m.setAccessible(true);
                    methodByParamType.put(parameters[0], m);
                }
            }
        }

        @Override
        public void onMessage(int serviceId, Object sender) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), sender}, this, patchRedirect, false, 17792, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), sender}, this, patchRedirect, false, 17792, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                // Lookup uses the exact runtime class; notifyListeners never passes null here,
                // because it filters null out first.
                Method method = methodByParamType.get(sender.getClass());
                if (method != null) {
                    try {
                        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();

                        // threadMode 0 calls the method on the delivering thread; any other value
                        // runs it on the main thread, directly when already there, otherwise
                        // posted as a MethodInvokeTask.
                        if (getThreadMode(target, method).threadMode == 0) {
                            method.invoke(target, sender);
                        } else {
                            // If the caller is the UI thread and the options below
                            // is invoke else the runnable envelop the call on an UI thread
                            if (isMainThread) {
                                method.invoke(target, sender);
                            } else {
                                ThreadUtils.runOnMainThread(new MethodInvokeTask(method, target, sender));
                            }
                        }
                    } catch (Exception e) {
                        // Reflection wraps the handler's own exception, so getCause shows what the
                        // method itself threw.
                        Log.w(TAG, "invoke failed: target = " + target.getClass().getSimpleName() + " ,cause: " + e.getCause() + " ,packet = " + sender, e);
                    }
                }
            }
        }

        @Override
        public boolean equals(Object obj) {
            if (PatchProxy.isSupport(new Object[]{obj}, this, patchRedirect, false, 17793, new Class[]{Object.class}, Boolean.TYPE)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, patchRedirect, false, 17793, new Class[]{Object.class}, Boolean.TYPE);
            } else if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            } else {
                AnnotatedHandler that = (AnnotatedHandler) obj;
                return target.equals(that.target);
            }
        }

        @Override
        public int hashCode() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17794, new Class[0], Integer.TYPE)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, 17794, new Class[0], Integer.TYPE);
            } else {
                return target.hashCode();
            }
        }

        /**
         * 获取回调函数线程模式
         */
        private CallMode getThreadMode(Object handler, Method method) {
            if (PatchProxy.isSupport(new Object[]{handler, method}, this, patchRedirect, false, 17795, new Class[]{Object.class, Method.class}, CallMode.class)) {
                return (CallMode) PatchProxy.accessDispatch(new Object[]{handler, method}, this, patchRedirect, false, 17795, new Class[]{Object.class, Method.class}, CallMode.class);
            } else {
                // Double-checked cache: the unlocked read serves the common case, and the second
                // read under the lock stops two threads from computing the same entry. The method
                // is looked up again on the handler's class; a missing annotation falls back to
                // DEFAULT_MODE, and if the lookup throws, the trace is printed and null is
                // returned without caching.
                CallMode result = threadModeCache.get(method);
                if (result == null) {
                    synchronized (this) {
                        result = threadModeCache.get(method);
                        if (result == null) {
                            try {
                                Method actualMethod = handler.getClass().getMethod(method.getName(), method.getParameterTypes());
                                CallHandlerMethod callHandlerMethod = actualMethod.getAnnotation(CallHandlerMethod.class);
                                if (callHandlerMethod == null) {
                                    result = CallMode.DEFAULT_MODE;
                                } else {
                                    result = new CallMode(callHandlerMethod.threadMode());
                                }
                                threadModeCache.put(method, result);
                            } catch (Exception e) {
                                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                            }
                        }
                    }
                }
                return result;
            }
        }

    }

    /**
     * Puts an owner check in front of AnnotatedHandler's delivery; the ownerId is fixed when the
     * handler is registered.
     */
    private class OwnerFilteredHandler extends AnnotatedHandler {
        public ChangeQuickRedirect patchRedirect;

        private int ownerId;

        public OwnerFilteredHandler(Object target, int ownerId) {
            super(target);
            this.ownerId = ownerId;
        }

        @Override
        public void onMessage(int serviceId, Object sender) {
            if (PatchProxy.isSupport(new Object[]{Integer.valueOf(serviceId), sender}, this, patchRedirect, false, 17797, new Class[]{Integer.TYPE, Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{Integer.valueOf(serviceId), sender}, this, patchRedirect, false, 17797, new Class[]{Integer.TYPE, Object.class}, Void.TYPE);
            } else {
                // Starts at 0, so a packet with no owid field, or whose owid isn't an Integer,
                // fails the lookup and is still delivered.
                Integer oid = 0;
                try {
                    oid = (Integer) getFieldValue(sender, "owid");
                } catch (Exception e) {

                }
                // With ownerId 42: owid 42, 0 or null is delivered, and owid 7 is dropped.
                if (oid == null || oid == 0 || oid.equals(ownerId)) {
                    super.onMessage(serviceId, sender);
                }
            }
        }
    }

    /**
     * getDeclaredField looks only at the object's own class, so a field declared in a superclass
     * throws NoSuchFieldException; setAccessible lets private fields be read.
     */
    private Object getFieldValue(Object object, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        if (PatchProxy.isSupport(new Object[]{object, fieldName}, this, patchRedirect, false, 17787, new Class[]{Object.class, String.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{object, fieldName}, this, patchRedirect, false, 17787, new Class[]{Object.class, String.class}, Object.class);
        } else {
            Field nameField = object.getClass().getDeclaredField(fieldName);
            nameField.setAccessible(true);
            return nameField.get(object);
        }
    }

    // 线程选项
    private static class CallMode {
        /**
         * Used when a method has no CallHandlerMethod annotation; threadMode 1 means main-thread
         * delivery.
         */
        static final CallMode DEFAULT_MODE = new CallMode();
        /**
         * 数据包处理线程模式, 非0时在主线程调用
         */
        int threadMode;

        private CallMode() {
            threadMode = 1;
        }

        CallMode(int threadMode) {
            this.threadMode = threadMode;
        }
    }

    /**
     * Runnable that performs one reflective call later on the main thread; any exception is
     * printed and not rethrown.
     */
    private static class MethodInvokeTask implements Runnable {
        public static ChangeQuickRedirect patchRedirect;

        private final Method method;
        private final Object target;
        private final Object argument;

        MethodInvokeTask(Method method, Object target, Object argument) {
            this.method = method;
            this.target = target;
            this.argument = argument;
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, 17796, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, patchRedirect, false, 17796, new Class[0], Void.TYPE);
            } else {
                try {
                    method.invoke(target, argument);
                } catch (IllegalAccessException e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                } catch (Exception e) {
                    com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                }
            }
        }
    }
}
