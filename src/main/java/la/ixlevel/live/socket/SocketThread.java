/*
 * Runs a Netty TCP client to one host and port, cuts incoming bytes into length-prefixed frames
 * and hands each frame to a PacketDispatcher. The constructor builds the bootstrap and event loop
 * once. connect starts an asynchronous attempt whose result reaches notifyConnectEvent from the
 * connect future on failure, or from the pipeline's channelActive, channelInactive and
 * exceptionCaught callbacks. The channel field is set only when the connect future succeeds, and
 * write uses it directly. After release, no connect event is reported.
 */
package la.ixlevel.live.socket;

import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.concurrent.Future;

public class SocketThread{
    private static final String TAG = "SocketThread";
    private static final String CHANNEL_TAG = TAG + ".Channel";

    private PacketDispatcher packetDispatcher;

    private String host;
    private int port;
    private Bootstrap bootstrap;
    private NioEventLoopGroup eventLoopGroup;

    private ConnectListener connectListener;
    /**
     * Last reported link state. It is volatile because Netty event-loop threads write it.
     */
    private volatile boolean linked = false;
    /**
     * True from the start of doConnect until the connect future completes.
     */
    private boolean connecting;
    private long lastActivityTime;

    private volatile Channel channel;
    private ChannelFuture connectFuture;

    /**
     * Once true, notifyConnectEvent drops every event.
     */
    private boolean released = false;

    public SocketThread(String host, int hostPort, PacketDispatcher packetDispatcher) {
        Log.d(TAG, "constructing "+TAG);
        this.host = host;
        this.port = hostPort;
        this.packetDispatcher = packetDispatcher;
        initNetty();
    }

    /**
     * A null host, a non-positive port or an unchanged address is ignored. Otherwise the current
     * channel is closed but not reopened, and the next connect call uses the new address.
     */
    public void updateAddress(String host, int port){
        if(host == null || port <= 0){
            return;
        }
        if(host.equals(this.host) && port == this.port){
            return;
        }
        this.host = host;
        this.port = port;
        closeConnection();
    }

    private void initNetty() {
        Log.d(TAG, "initNetty");
        bootstrap = new Bootstrap();
        bootstrap.channel(NioSocketChannel.class)
                .handler(new ChannelInitializer() {

                    @Override
                    protected void initChannel(Channel ch) throws Exception {
                        initPipeline((NioSocketChannel) ch);
                    }

                    protected void initPipeline(NioSocketChannel ch) throws Exception {
                        //这种可以，netty会自动处理粘包，无需自己额外自行处理
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(1024 * 1000, 4, 4, 8, 0));

                        ch.pipeline().addLast(new SocketHandler());
                    }
                });
        eventLoopGroup = new NioEventLoopGroup();
        bootstrap.group(eventLoopGroup);
        // A connect that takes longer than 10 seconds fails the future, which is reported as a
        // disconnect.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 10000);
        bootstrap.option(ChannelOption.SO_TIMEOUT, 30000);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
    }

    public boolean isConnected(){
        // isWritable turns false when the outbound buffer passes its high watermark, so a live but
        // backed-up connection also reads as not connected.
        boolean result = channel != null && channel.isOpen() && channel.isWritable() && channel.isActive();
        Log.v(CHANNEL_TAG, "Channel is Connected = " + result);
        if (result == false) {
            Log.d(CHANNEL_TAG, "" + channel + "\n" +
                    (channel != null ? "isOpen = " + channel.isOpen()
                            + "isWritable = " + channel.isWritable()
                            + "isActive = " + channel.isActive() : "channel == null"));
        }
        return result;
    }

    /**
     * The listener receives exactly one callback for this attempt. The activity time is refreshed
     * so the attempt counts as activity. An exception thrown synchronously is reported as a
     * disconnect.
     */
    public void connect(ConnectListener connectListener) {
        Log.i(TAG, "connect");
        this.connectListener = connectListener;
        lastActivityTime = System.currentTimeMillis();
        try {
            doConnect();
        } catch (Exception e) {
            Log.w(TAG, "init failed", e);
            notifyConnectEvent(false);
        }
    }

    public boolean isConnecting() {
        return connecting;
    }
    private void doConnect() {
        Log.d(TAG, " connecting remote Server -> " + host + ":" + port);
        connecting = true;
        if (bootstrap != null) {
            // connect returns at once, and the outcome arrives later on the event loop.
            connectFuture = bootstrap.connect(host, port);
        }
        if (connectFuture == null) {
            Log.e(TAG, " channelFuture is null");
            connecting = false;
            return;
        }
        connectFuture.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                onFutureComplete(future);
            }

            public void onFutureComplete(ChannelFuture future) {
                connecting = false;
                connectFuture.removeListener(this);

                if (!future.isSuccess()) {
                    Log.w(TAG, " connectImpl future is NOT success", future.cause());
                    notifyConnectEvent(false);
                    return;
                } else {
                    // Success only stores the channel. The connected report comes from
                    // channelActive in the pipeline.
                    channel = connectFuture.channel();
                }
            }
        });

    }


    /**
     * Synchronized because it is called both from the caller's thread and from the event loop.
     */
    private synchronized void notifyConnectEvent(boolean linked) {
        Log.d(TAG, " notifyConnectEvent linked:" + linked);
        if (released)
            return;
        // With no listener waiting, a repeat of the current state is dropped.
        if (this.linked == linked && connectListener == null)
            return;

        this.linked = linked;
        // The listener is cleared after its one callback. Later events therefore fall to the else
        // branch. There, only a change to unlinked resets SocketStateManager to state 0.
        if (connectListener != null) {
            if (this.linked) {
                connectListener.onConnected();
            } else {
                connectListener.onDisconnected();
            }
            connectListener = null;
        }else{
            if(!this.linked){
                SocketStateManager.getInstance().setState(0);
            }
        }
    }

    /**
     * Closing the channel later fires channelInactive, which reports unlinked. An attempt still in
     * flight is not cancelled and may still set channel afterwards.
     */
    public void closeConnection() {
        Log.i(TAG, "closeConnection");
        if (isConnecting())
            Log.e(TAG, "closing but isConnecting", new Throwable());
        if (channel != null) {
            channel.disconnect();
            channel.close();
            channel = null;
        }
    }

    public void release() {
        Log.i(TAG, "releasing");
        // Set before closeConnection, so the channelInactive caused by the close is not reported.
        released = true;
        if(packetDispatcher != null){
            packetDispatcher = null;
        }
        closeConnection();
        if (eventLoopGroup != null) {
            try {
                // shutdownGracefully is asynchronous, and terminationFuture only returns a future,
                // so release does not wait for the threads to stop.
                eventLoopGroup.shutdownGracefully();
                eventLoopGroup.terminationFuture();
            }catch (OutOfMemoryError e){
                System.gc();
                try {
                    eventLoopGroup.shutdown();
                    eventLoopGroup.terminationFuture();
                }catch (Exception e2){

                }
            }
            eventLoopGroup = null;
        }
    }

    /**
     * Requires a connected channel, because channel is dereferenced without a check. Send failures
     * are only logged and never reach the ConnectListener.
     */
    public void write(ByteBuf msg) {
        Log.v(TAG, "write bytebuf");
        ChannelFuture future = channel.writeAndFlush(msg);
        future.addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) throws Exception {
                onFutureComplete(future);
            }
            public void onFutureComplete(ChannelFuture future)
                    throws Exception {
                if (!future.isSuccess()) {
                    Log.e(TAG, "ChannelFuture Send Error", future.cause());
                }
                future.removeListener(this);
            }
        });

    }
    //最后一次发起连接或收到消息的时间；
    public long getLastActivityTime(){
        return lastActivityTime;
    }


    /**
     * Last handler in the pipeline, so it receives whole decoded frames.
     */
    private class SocketHandler extends ChannelInboundHandlerAdapter {
        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            Log.v(TAG, "channelRead");
            // The cast holds because the frame decoder emits ByteBuf. Nothing here releases the
            // frame; it is handed to the dispatcher.
            dispatchPacket((ByteBuf)msg);
        }

        @Override
        public void channelActive(ChannelHandlerContext ctx) throws Exception {
            Log.i(TAG, "channelActive");
            super.channelActive(ctx);
            notifyConnectEvent(true);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            Log.i(TAG, "channelInactive");
            super.channelInactive(ctx);
            notifyConnectEvent(false);
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
            // The base method forwards the cause to the next handler before the link is reported
            // as lost.
            super.exceptionCaught(ctx, cause);
            notifyConnectEvent(false);
            Log.w(TAG, "exceptionCaught", cause);
        }
    }

    /**
     * Activity time is updated before dispatch. Once release has nulled the dispatcher, a late
     * frame throws, and Netty routes that to exceptionCaught. Exceptions from the dispatcher
     * itself are caught and logged, so the connection stays up.
     */
    private void dispatchPacket(ByteBuf msg){
        lastActivityTime = System.currentTimeMillis();
        if (packetDispatcher == null)
            throw new RuntimeException("PacketDispatcher Can't be null!");
        try {
            packetDispatcher.dispatch(msg);
        } catch (Exception e) {
            Log.e(TAG, "Dispatch Packet ERROR:", e);
        }
    }

    /**
     * Used for a single connect attempt and cleared after one callback.
     */
    public interface ConnectListener {
        void onConnected();
        void onDisconnected();
    }

    /**
     * Called on the event-loop thread once for each decoded frame.
     */
    public interface PacketDispatcher {
        void dispatch(ByteBuf msg);
    }
}
