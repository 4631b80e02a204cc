package com.live.stream;

/**
 * Fixed-size byte ring for PCM between the capture thread and the encode thread. A write that does
 * not fit drops the oldest bytes.
 */
public class AudioRingBuffer {
    private byte[] buffer;
    private int readPos = 0;
    private int size = 0;

    public AudioRingBuffer(int capacity) {
        buffer = new byte[capacity];
    }

    public synchronized void write(byte[] data, int length) {
        if (buffer == null || length <= 0) {
            return;
        }
        int cap = buffer.length;
        int from = 0;
        if (length > cap) {
            from = length - cap;
            length = cap;
        }
        int overflow = size + length - cap;
        if (overflow > 0) {
            readPos = (readPos + overflow) % cap;
            size -= overflow;
        }
        int writePos = (readPos + size) % cap;
        int first = Math.min(length, cap - writePos);
        System.arraycopy(data, from, buffer, writePos, first);
        System.arraycopy(data, from + first, buffer, 0, length - first);
        size += length;
    }

    public synchronized int available() {
        return size;
    }

    public synchronized int read(byte[] dst, int length) {
        if (buffer == null) {
            return 0;
        }
        int n = Math.min(length, size);
        int cap = buffer.length;
        int first = Math.min(n, cap - readPos);
        System.arraycopy(buffer, readPos, dst, 0, first);
        System.arraycopy(buffer, 0, dst, first, n - first);
        readPos = (readPos + n) % cap;
        size -= n;
        return n;
    }

    public synchronized void release() {
        buffer = null;
        size = 0;
        readPos = 0;
    }
}
