package com.tm.sdk.model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

/**
 * Log lines gathered for an upload.
 */
public class LogCollector {
    private final StringBuilder lines = new StringBuilder();

    public synchronized void append(String line) {
        lines.append(line).append('\n');
    }

    /**
     * The lines so far, gzipped; clear empties the collector.
     */
    public synchronized byte[] getData(boolean clear) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(lines.toString().getBytes(Charset.forName("UTF-8")));
        } catch (IOException e) {
            return new byte[0];
        }
        if (clear) {
            lines.setLength(0);
        }
        return out.toByteArray();
    }
}
