/*
 * Routes outgoing connections through the address from UoneUtil.getAddress when there is one, and
 * connects directly when it is null. For sockets and socket channels it binds a local port,
 * records the real destination with HttpHandler keyed by that port, connects to the proxy address
 * instead, and then sends the four-byte "MATO" marker. It also points HttpClient and
 * java.net.Proxy at the same address, and keeps the init state that applyWebViewProxy needs to run
 * its setup once.
 */
package com.tm.sdk.utils;

import android.content.Context;
import android.util.Log;

import com.mato.android.matoid.service.mtunnel.HttpHandler;
import com.tm.sdk.proxy.Address;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

import org.apache.http.HttpHost;
import org.apache.http.client.HttpClient;

public class ProxyUtil {
    /**
     * Set by init and returned by getProxyAddress; the connect and apply methods look the address
     * up through UoneUtil instead.
     */
    private static Address proxyAddress;
    private static Context context;
    private static boolean proxyEnabled;
    /**
     * Latched to true by the first applyWebViewProxy call that has a context, so BusinessUtil.init
     * runs once.
     */
    private static boolean webViewProxySet;
    private static String TAG = "l";

    public static Address getProxyAddress(){
        return proxyAddress;
    }

    /**
     * On a failed connect the socket is closed before the exception is rethrown, so the caller
     * gets no socket for a failed connection.
     */
    public static Socket createSocket(String host, int port, int timeoutMillis) throws IOException {
        Socket socket = new Socket();
        try {
            ProxyUtil.connectSocket(socket, new InetSocketAddress(host, port), timeoutMillis);
        } catch (IOException e) {
            try { socket.close(); } catch (IOException ignored) { }
            throw e;
        }
        return socket;
    }

    public static void init(Context c, Address address, boolean enabled){

        proxyAddress = address;
        context = c;
        proxyEnabled = enabled;
    }

    public static void sendMatoHeader(Socket socket) throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        String matoHeader = "MATO";
        byte[] matoBytes = matoHeader.getBytes();
        outputStream.write(matoBytes);
        outputStream.flush();
    }


    public static void connectSocket(Socket socket, SocketAddress serverAddress, int timeout) throws IOException {
        Address proxy = UoneUtil.getAddress();
        if (proxy == null) {
            socket.connect(serverAddress, timeout);
            return;
        }
        int localPort = socket.getLocalPort();

        // An unbound socket reports -1; binding to an ephemeral port first gives a port to key the
        // destination record on, and the record is added before the proxy connection is opened.
        if (localPort == -1) {
            socket.bind(null);
            localPort = socket.getLocalPort();
        }
        InetSocketAddress server = (InetSocketAddress) serverAddress;
        HttpHandler.addOriginalDestAddr(server.getHostName(), server.getPort(), localPort);
        socket.connect(proxy.toSocketAddress(), timeout);
        // The marker is written right after the connect, ahead of any data the caller sends.
        sendMatoHeader(socket);
    }

    public static void applyHttpProxy(HttpClient httpClient) {
        if (httpClient == null) {
            return;
        }
        HttpHost proxy = (HttpHost)httpClient.getParams().getParameter("http.route.default-proxy");

        Address mtAddress = UoneUtil.getAddress();
        // With no address, any proxy already set on the client is left as it is.
        if (mtAddress != null) {
            Log.d(TAG, "set proxy");
            httpClient.getParams().setParameter(
                    "http.route.default-proxy",
                    new HttpHost(mtAddress.getHost(), mtAddress.getPort())
            );
        }

    }

    public static boolean connectChannel(SocketChannel socketChannel, SocketAddress address) throws IOException {
        Address mtAddress = UoneUtil.getAddress();
        if (mtAddress == null) {
            return socketChannel.connect(address);
        }

        int localPort = socketChannel.socket().getLocalPort();
        if (localPort == -1) {
            socketChannel.socket().bind(null);
            localPort = socketChannel.socket().getLocalPort();
        }
        Logger.info(TAG, "Local port is: " + localPort);

        InetSocketAddress isa = (InetSocketAddress) address;
        HttpHandler.addOriginalDestAddr(isa.getHostName(), isa.getPort(), localPort);
        // A non-blocking channel may return false while the connect is pending; in that case no
        // marker is written here and false is returned.
        boolean rc = socketChannel.connect(mtAddress.toSocketAddress());
        if (rc) {
            ByteBuffer matoBuf = ByteBuffer.wrap("MATO".getBytes());
            socketChannel.write(matoBuf);
            return true;
        }
        return false;
    }

    /**
     * Returns an HTTP-type proxy for the current address, or null when there is none.
     */
    public static java.net.Proxy createJavaProxy() {
        Address mtAddress = UoneUtil.getAddress();
        if (mtAddress != null) {
            int port = mtAddress.getPort();
            String host = mtAddress.getHost();
            java.net.Proxy proxy = new java.net.Proxy(
                    Proxy.Type.HTTP,
                    new InetSocketAddress(host, port)
            );
            return proxy;
        }
        return null;
    }

    public static void applyWebViewProxy() {

        // Either the init flag or BusinessUtil.autoStartProxy enables the proxy, and the flag then
        // stays true for later calls.
        if (proxyEnabled || BusinessUtil.autoStartProxy){
            proxyEnabled = true;
        } else {
            return;
        }


        // Setup runs at most once and only after init has supplied a context; a call made before
        // that returns without latching webViewProxySet.
        if (!webViewProxySet && context != null){
            webViewProxySet = true;
            Logger.info(TAG, "set webview proxy");
            BusinessUtil.init(context);
        }
    }
}
