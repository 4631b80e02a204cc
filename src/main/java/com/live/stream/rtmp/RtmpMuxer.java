package com.live.stream.rtmp;

import android.content.Context;
import android.media.MediaCodec;
import android.net.Uri;

import com.live.stream.utils.Logs;
import com.live.stream.utils.QSError;
import com.live.stream.utils.QSMeta;
import com.live.zego.ZegoLiveManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/**
 * Publishes the encoders' H.264 and AAC output to the session's rtmp:// url as FLV messages.
 * Samples are queued and sent by a sender thread that connects, handshakes, publishes and, when
 * the connection drops, reconnects once a second until released; the seconds spent reconnecting
 * go to the listener.
 */
public class RtmpMuxer {
    private static final String TAG = "RtmpMuxer";
    private static final int QUEUE_LIMIT = 300;
    private static final int CHUNK_SIZE = 4096;

    private static class Message {
        final int type;
        final int timestamp;
        final byte[] body;
        final boolean key;
        final long queuedAt = System.currentTimeMillis();

        Message(int type, int timestamp, byte[] body, boolean key) {
            this.type = type;
            this.timestamp = timestamp;
            this.body = body;
            this.key = key;
        }
    }

    private final QSMeta meta;
    private final ZegoLiveManager engine;
    private final LinkedBlockingDeque<Message> queue = new LinkedBlockingDeque<>();
    private RtmpEventListener listener = null;
    private volatile boolean running = false;
    private volatile boolean connected = false;
    private Thread sender = null;
    private Socket socket = null;
    private int rotation = 0;
    private long timeOffsetMs = 0;
    private int videoWidth, videoHeight, videoBitrate, videoFps;
    private int sampleRate = 44100, sampleBits = 16, channels = 1, audioKbps = 24;
    private byte[] videoHeader = null;
    private byte[] audioHeader = null;
    private volatile int bitrateKbps = 0;
    private volatile int latencyMs = 0;

    public RtmpMuxer(Context context, ZegoLiveManager engine, QSMeta meta, boolean voiceEngine) {
        this.meta = meta;
        this.engine = engine;
        this.videoWidth = meta.outputWidth;
        this.videoHeight = meta.outputHeight;
        this.sampleRate = meta.audioSampleRate;
        this.sampleBits = meta.audioSampleBits;
        this.channels = meta.audioChannels;
        this.audioKbps = meta.audioKbps;
    }

    public void setListener(RtmpEventListener listener) {
        this.listener = listener;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setTimeOffset(long offsetMs) {
        this.timeOffsetMs = offsetMs;
    }

    /** Starts the sender thread; fails at once when the url is no rtmp url. */
    public synchronized void start() throws IOException {
        final Uri uri = Uri.parse(meta.url == null ? "" : meta.url);
        if (!"rtmp".equalsIgnoreCase(uri.getScheme()) || uri.getHost() == null || uri.getPathSegments().isEmpty()) {
            QSError.emit(QSError.RTMP_OPEN_FAILED);
            throw new IOException("bad rtmp url: " + meta.url);
        }
        if (running) {
            return;
        }
        running = true;
        sender = new Thread(new Runnable() {
            @Override
            public void run() {
                sendLoop(uri);
            }
        }, "rtmp-sender");
        sender.start();
    }

    public synchronized void release() {
        running = false;
        closeSocket();
        if (sender != null) {
            sender.interrupt();
            sender = null;
        }
        queue.clear();
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public int getBitrate() {
        return bitrateKbps;
    }

    public int getLatency() {
        return latencyMs;
    }

    /** Age in ms of the oldest sample still waiting to be sent. */
    public float getDelay() {
        Message first = queue.peekFirst();
        return first == null ? 0f : System.currentTimeMillis() - first.queuedAt;
    }

    /** Filled share of the send queue, 0..1. */
    public float getBufferLevel() {
        return queue.size() / (float) QUEUE_LIMIT;
    }

    public String getCodecInfo() {
        return "v" + videoWidth + "x" + videoHeight + "@" + videoFps + "a" + sampleRate + "x" + channels + "r" + rotation
                + (engine != null && engine.getStreamId() != null ? "z" : "");
    }

    public void updateVideoParams(int width, int height, int bitrate, int fps, boolean pk) {
        this.videoWidth = width;
        this.videoHeight = height;
        this.videoBitrate = bitrate;
        this.videoFps = fps;
        enqueue(new Message(18, 0, metadata(), true));
    }

    public void setAudioFormat(int sampleRate, int sampleBits, int channels, int kbps) {
        this.sampleRate = sampleRate;
        this.sampleBits = sampleBits;
        this.channels = channels;
        this.audioKbps = kbps;
    }

    public void writeVideoSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        writeSample(data, info);
    }

    /** An H.264 sample from MediaCodec (Annex B); the codec config becomes the sequence header. */
    public void writeSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        byte[] annexB = copy(data, info);
        int ts = timestamp(info);
        List<byte[]> nals = splitNals(annexB);
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
            byte[] sps = null, pps = null;
            for (byte[] nal : nals) {
                if ((nal[0] & 0x1f) == 7) sps = nal;
                if ((nal[0] & 0x1f) == 8) pps = nal;
            }
            if (sps == null || pps == null || sps.length < 4) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(0x17); out.write(0); out.write(0); out.write(0); out.write(0);
            out.write(1); out.write(sps[1]); out.write(sps[2]); out.write(sps[3]); out.write(0xff); out.write(0xe1);
            out.write((sps.length >> 8) & 0xff); out.write(sps.length & 0xff); out.write(sps, 0, sps.length);
            out.write(1); out.write((pps.length >> 8) & 0xff); out.write(pps.length & 0xff); out.write(pps, 0, pps.length);
            videoHeader = out.toByteArray();
            enqueue(new Message(18, 0, metadata(), true));
            enqueue(new Message(9, 0, videoHeader, true));
            return;
        }
        boolean key = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(key ? 0x17 : 0x27); out.write(1); out.write(0); out.write(0); out.write(0);
        for (byte[] nal : nals) {
            int t = nal[0] & 0x1f;
            if (t == 7 || t == 8 || t == 9) {
                continue;
            }
            writeInt(out, nal.length);
            out.write(nal, 0, nal.length);
        }
        enqueue(new Message(9, ts, out.toByteArray(), key));
    }

    /** An AAC sample from MediaCodec; the codec config becomes the sequence header. */
    public void writeAudioSample(ByteBuffer data, MediaCodec.BufferInfo info) {
        byte[] raw = copy(data, info);
        int soundRate = sampleRate >= 44100 ? 3 : sampleRate >= 22050 ? 2 : sampleRate >= 11025 ? 1 : 0;
        int flags = 0xa0 | (soundRate << 2) | (sampleBits == 16 ? 2 : 0) | (channels > 1 ? 1 : 0);
        byte[] body = new byte[raw.length + 2];
        body[0] = (byte) flags;
        body[1] = (byte) ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ? 0 : 1);
        System.arraycopy(raw, 0, body, 2, raw.length);
        if (body[1] == 0) {
            audioHeader = body;
            enqueue(new Message(8, 0, body, true));
        } else {
            enqueue(new Message(8, timestamp(info), body, false));
        }
    }

    private int timestamp(MediaCodec.BufferInfo info) {
        return (int) (info.presentationTimeUs / 1000 + timeOffsetMs);
    }

    private static byte[] copy(ByteBuffer data, MediaCodec.BufferInfo info) {
        ByteBuffer b = data.duplicate();
        b.position(info.offset);
        b.limit(info.offset + info.size);
        byte[] out = new byte[info.size];
        b.get(out);
        return out;
    }

    /** Splits Annex B data at its start codes; data without start codes is one NAL. */
    private static List<byte[]> splitNals(byte[] data) {
        List<byte[]> nals = new ArrayList<>();
        int start = -1;
        int i = 0;
        while (i + 3 <= data.length) {
            int codeLen = data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1 ? 3
                    : (i + 4 <= data.length && data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 0 && data[i + 3] == 1 ? 4 : 0);
            if (codeLen > 0) {
                if (start >= 0 && i > start) {
                    nals.add(java.util.Arrays.copyOfRange(data, start, i));
                }
                i += codeLen;
                start = i;
            } else {
                i++;
            }
        }
        if (start < 0) {
            if (data.length > 0) nals.add(data);
        } else if (start < data.length) {
            nals.add(java.util.Arrays.copyOfRange(data, start, data.length));
        }
        return nals;
    }

    private void enqueue(Message m) {
        if (!running) {
            return;
        }
        // A full queue drops the oldest non-key frames first.
        while (queue.size() >= QUEUE_LIMIT) {
            Message old = queue.pollFirst();
            QSError.emit(QSError.NET_DROP_FRAMES);
            if (old == null || old.key) {
                break;
            }
        }
        queue.offerLast(m);
    }

    private void sendLoop(Uri uri) {
        long lostSince = 0;
        while (running) {
            try {
                connect(uri);
                connected = true;
                lostSince = 0;
                QSError.emit(QSError.RTMP_CONNECT_SUCCESS);
                if (listener != null) listener.onStreamingEvent(1);
                OutputStream out = socket.getOutputStream();
                if (videoHeader != null) sendMessage(out, 9, 0, videoHeader);
                if (audioHeader != null) sendMessage(out, 8, 0, audioHeader);
                long windowStart = System.currentTimeMillis();
                long windowBytes = 0;
                while (running) {
                    Message m = queue.pollFirst(200, TimeUnit.MILLISECONDS);
                    if (m == null) {
                        continue;
                    }
                    long t0 = System.currentTimeMillis();
                    sendMessage(out, m.type, m.timestamp, m.body);
                    latencyMs = (int) (System.currentTimeMillis() - t0);
                    windowBytes += m.body.length;
                    long now = System.currentTimeMillis();
                    if (now - windowStart >= 1000) {
                        bitrateKbps = (int) (windowBytes * 8 / (now - windowStart));
                        windowStart = now;
                        windowBytes = 0;
                    }
                }
            } catch (IOException | InterruptedException e) {
                if (!running) {
                    break;
                }
                Logs.e(TAG, "rtmp connection: " + e.getMessage());
                boolean wasConnected = connected;
                connected = false;
                closeSocket();
                if (wasConnected) {
                    QSError.emit(QSError.NET_SEND_FAIL);
                    if (listener != null) listener.onStreamingEvent(-1);
                } else {
                    QSError.emit(QSError.RTMP_OPEN_FAILED);
                }
                if (lostSince == 0) lostSince = System.currentTimeMillis();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    break;
                }
                QSError.emit(QSError.NET_SEND_RECONNECT);
                if (listener != null) listener.onReConnectSecond((System.currentTimeMillis() - lostSince) / 1000);
            }
        }
        closeSocket();
    }

    private void connect(Uri uri) throws IOException {
        Socket s = new Socket();
        s.connect(new InetSocketAddress(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 1935), 5000);
        s.setTcpNoDelay(true);
        synchronized (this) {
            socket = s;
        }
        OutputStream out = s.getOutputStream();
        final InputStream in = s.getInputStream();
        // Handshake: C0+C1, then S0+S1+S2 back, then C2 echoing S1.
        byte[] c1 = new byte[1536];
        new java.util.Random().nextBytes(c1);
        for (int i = 0; i < 8; i++) c1[i] = 0;
        out.write(3);
        out.write(c1);
        out.flush();
        byte[] s0s1 = readFully(in, 1537);
        readFully(in, 1536);
        out.write(s0s1, 1, 1536);
        out.flush();
        // The server's replies are not needed beyond keeping the connection drained.
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] sink = new byte[4096];
                try {
                    while (in.read(sink) >= 0) {
                    }
                } catch (IOException ignored) {
                }
                closeSocket();
            }
        }, "rtmp-reader");
        reader.setDaemon(true);
        reader.start();
        List<String> segments = uri.getPathSegments();
        String app = segments.get(0);
        String path = uri.getEncodedPath();
        String stream = path.substring(path.indexOf(app) + app.length()).replaceFirst("^/", "");
        if (uri.getEncodedQuery() != null) stream += "?" + uri.getEncodedQuery();
        String tcUrl = "rtmp://" + uri.getHost() + (uri.getPort() > 0 ? ":" + uri.getPort() : "") + "/" + app;
        sendControl(out, 1, CHUNK_SIZE);
        Amf body = new Amf().string("connect").number(1).objectStart()
                .prop("app").string(app).prop("type").string("nonprivate").prop("flashVer").string("FMLE/3.0")
                .prop("tcUrl").string(tcUrl).objectEnd();
        sendMessage(out, 3, 20, 0, 0, body.bytes());
        sendMessage(out, 3, 20, 0, 0, new Amf().string("releaseStream").number(2).nul().string(stream).bytes());
        sendMessage(out, 3, 20, 0, 0, new Amf().string("FCPublish").number(3).nul().string(stream).bytes());
        sendMessage(out, 3, 20, 0, 0, new Amf().string("createStream").number(4).nul().bytes());
        sendMessage(out, 4, 20, 0, 1, new Amf().string("publish").number(5).nul().string(stream).string("live").bytes());
        sendMessage(out, 4, 18, 0, 1, metadata());
    }

    private byte[] metadata() {
        return new Amf().string("@setDataFrame").string("onMetaData").objectStart()
                .prop("width").number(videoWidth).prop("height").number(videoHeight)
                .prop("videodatarate").number(videoBitrate / 1000.0).prop("framerate").number(videoFps)
                .prop("videocodecid").number(7).prop("audiocodecid").number(10)
                .prop("audiosamplerate").number(sampleRate).prop("audiosamplesize").number(sampleBits)
                .prop("stereo").bool(channels > 1).prop("audiodatarate").number(audioKbps)
                .objectEnd().bytes();
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] b = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(b, off, n - off);
            if (r < 0) throw new IOException("rtmp handshake: connection closed");
            off += r;
        }
        return b;
    }

    private void sendControl(OutputStream out, int type, int value) throws IOException {
        sendMessage(out, 2, type, 0, 0, new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    private void sendMessage(OutputStream out, int type, int timestamp, byte[] body) throws IOException {
        sendMessage(out, type == 8 ? 4 : type == 9 ? 6 : 5, type, timestamp, 1, body);
    }

    /** Writes one message as chunks: a type-0 header, then type-3 continuation headers. */
    private static void sendMessage(OutputStream out, int csid, int type, int timestamp, int streamId, byte[] body) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream(body.length + 32);
        boolean extended = timestamp >= 0xffffff || timestamp < 0;
        int ts = extended ? 0xffffff : timestamp;
        b.write(csid & 0x3f);
        b.write(ts >> 16); b.write(ts >> 8); b.write(ts);
        b.write(body.length >> 16); b.write(body.length >> 8); b.write(body.length);
        b.write(type);
        b.write(streamId); b.write(streamId >> 8); b.write(streamId >> 16); b.write(streamId >> 24);
        if (extended) writeInt(b, timestamp);
        int chunk = type == 1 && csid == 2 ? 128 : CHUNK_SIZE;
        for (int off = 0; off < body.length; off += chunk) {
            if (off > 0) {
                b.write(0xc0 | (csid & 0x3f));
                if (extended) writeInt(b, timestamp);
            }
            b.write(body, off, Math.min(chunk, body.length - off));
        }
        synchronized (out) {
            out.write(b.toByteArray());
            out.flush();
        }
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >> 24); out.write(v >> 16); out.write(v >> 8); out.write(v);
    }

    private synchronized void closeSocket() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }

    /** AMF0 writer for the command and metadata messages. */
    private static class Amf {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Amf string(String s) {
            byte[] b = s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            out.write(2); out.write(b.length >> 8); out.write(b.length); out.write(b, 0, b.length);
            return this;
        }

        Amf prop(String name) {
            byte[] b = name.getBytes(java.nio.charset.StandardCharsets.UTF_8);
            out.write(b.length >> 8); out.write(b.length); out.write(b, 0, b.length);
            return this;
        }

        Amf number(double d) {
            out.write(0);
            long bits = Double.doubleToLongBits(d);
            for (int i = 7; i >= 0; i--) out.write((int) (bits >> (i * 8)));
            return this;
        }

        Amf bool(boolean v) {
            out.write(1); out.write(v ? 1 : 0);
            return this;
        }

        Amf nul() {
            out.write(5);
            return this;
        }

        Amf objectStart() {
            out.write(3);
            return this;
        }

        Amf objectEnd() {
            out.write(0); out.write(0); out.write(9);
            return this;
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }
}
