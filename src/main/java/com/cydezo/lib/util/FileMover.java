package com.cydezo.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks zip files into a folder (made as needed). Entries that would land outside the folder
 * are skipped. Returns true when the whole archive was read.
 */
public final class FileMover {

    private FileMover() {
    }

    public static boolean unzip(File zipFile, File dstDir) {
        if (zipFile == null || dstDir == null || !zipFile.isFile()) {
            return false;
        }
        if (!dstDir.isDirectory() && !dstDir.mkdirs()) {
            return false;
        }
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile))) {
            String root = dstDir.getCanonicalPath() + File.separator;
            byte[] buf = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File out = new File(dstDir, entry.getName());
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        os.write(buf, 0, n);
                    }
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean unzipFile(File zipFile, File dstDir) {
        return unzip(zipFile, dstDir);
    }

    public static boolean extract(File zipFile, File dstDir) {
        return unzip(zipFile, dstDir);
    }
}
