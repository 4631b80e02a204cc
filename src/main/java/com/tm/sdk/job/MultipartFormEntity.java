package com.tm.sdk.job;

import org.apache.http.entity.AbstractHttpEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

/**
 * A multipart/form-data body of text fields and file parts.
 */
public class MultipartFormEntity extends AbstractHttpEntity {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final String boundary = "----tm" + UUID.randomUUID().toString().replace("-", "");
    private final ByteArrayOutputStream parts = new ByteArrayOutputStream();

    public MultipartFormEntity() {
        setContentType("multipart/form-data; boundary=" + boundary);
    }

    private void write(String text) {
        byte[] b = text.getBytes(UTF8);
        parts.write(b, 0, b.length);
    }

    public void addPart(String name, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"\r\n\r\n"
                + (value == null ? "" : value) + "\r\n");
    }

    /**
     * gzip only labels the part as gzip data; the bytes are sent as given.
     */
    public void addFilePart(String name, String fileName, byte[] data, boolean gzip) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\"" + fileName
                + "\"\r\nContent-Type: " + (gzip ? "application/x-gzip" : "application/octet-stream") + "\r\n\r\n");
        if (data != null) {
            parts.write(data, 0, data.length);
        }
        write("\r\n");
    }

    private byte[] bytes() {
        byte[] body = parts.toByteArray();
        byte[] end = ("--" + boundary + "--\r\n").getBytes(UTF8);
        byte[] all = new byte[body.length + end.length];
        System.arraycopy(body, 0, all, 0, body.length);
        System.arraycopy(end, 0, all, body.length, end.length);
        return all;
    }

    @Override
    public boolean isRepeatable() {
        return true;
    }

    @Override
    public long getContentLength() {
        return bytes().length;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(bytes());
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes());
    }

    @Override
    public boolean isStreaming() {
        return false;
    }
}
