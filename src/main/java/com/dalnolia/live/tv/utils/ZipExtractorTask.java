package com.dalnolia.live.tv.utils;

import android.os.AsyncTask;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a zip file into a folder off the main thread. With replaceAll, files already there are
 * overwritten; otherwise they are kept. Entries that would land outside the folder are skipped.
 */
public class ZipExtractorTask extends AsyncTask<Void, Void, Long> {

    private final File input;
    private final File output;
    private final boolean replaceAll;

    public ZipExtractorTask(String in, String out, boolean replaceAll) {
        this.input = new File(in);
        this.output = new File(out);
        this.replaceAll = replaceAll;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return unzip();
    }

    /** The number of bytes written; -1 when the zip cannot be read. */
    long unzip() {
        long written = 0;
        ZipFile zip = null;
        try {
            String root = output.getCanonicalPath() + File.separator;
            zip = new ZipFile(input);
            Enumeration<? extends ZipEntry> entries = zip.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File target = new File(output, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                if (target.exists() && !replaceAll) {
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                    }
                } finally {
                    out.close();
                    in.close();
                }
            }
            return written;
        } catch (IOException e) {
            return -1;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
