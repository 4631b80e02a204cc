package com.cydezo.lib.util;

import java.io.Closeable;
import java.io.IOException;

/** Closes streams, ignoring nulls and failures. */
public final class CloseUtils {

    private CloseUtils() {
    }

    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                    // nothing more to do with a stream that will not close
                }
            }
        }
    }
}
