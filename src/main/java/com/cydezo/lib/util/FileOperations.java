package com.cydezo.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** File and folder operations. Null arguments do nothing and report false / empty. */
public final class FileOperations {

    /** Lets a running copy be stopped. */
    public interface CopyCallback {
        boolean isCancelled();
    }

    private FileOperations() {
    }

    /** Deletes a file, or a folder with everything in it; true when nothing is left. */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            deleteFilesInDir(file);
        }
        return file.delete();
    }

    public static boolean deleteDir(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteDirectory(File dir) {
        return deleteFile(dir);
    }

    public static boolean deleteTree(File dir) {
        return deleteFile(dir);
    }

    /** Deletes everything inside the folder, keeping the folder. */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return dir == null || !dir.exists();
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                ok &= deleteFile(child);
            }
        }
        return ok;
    }

    public static boolean cleanDir(File dir) {
        return deleteFilesInDir(dir);
    }

    public static boolean createDir(File dir) {
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    public static boolean createOrExistsDir(File dir) {
        return createDir(dir);
    }

    /** All files (not folders) under the folder, at any depth. */
    public static List<File> listFiles(String dirPath) {
        List<File> out = new ArrayList<>();
        if (dirPath != null) {
            collect(new File(dirPath), out, true);
        }
        return out;
    }

    /** The files and folders directly in the folder. */
    public static List<File> listFilesInDir(String dirPath) {
        List<File> out = new ArrayList<>();
        if (dirPath != null) {
            collect(new File(dirPath), out, false);
        }
        return out;
    }

    private static void collect(File dir, List<File> out, boolean deep) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (!deep) {
                out.add(child);
            } else if (child.isDirectory()) {
                collect(child, out, true);
            } else {
                out.add(child);
            }
        }
    }

    /** Renames the file within its folder; true when renamed. */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        return file.renameTo(new File(file.getParentFile(), newName));
    }

    /** The part of a path or URL after the last '/' (query and fragment dropped). */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        int cut = path.length();
        int q = path.indexOf('?');
        if (q >= 0) {
            cut = q;
        }
        int h = path.indexOf('#');
        if (h >= 0 && h < cut) {
            cut = h;
        }
        String p = path.substring(0, cut);
        return p.substring(p.lastIndexOf('/') + 1);
    }

    /** Copies src to dst (folders made as needed); false on failure or when cancelled. */
    public static boolean copyFile(File src, File dst, CopyCallback callback) {
        if (src == null || dst == null || !src.isFile()) {
            return false;
        }
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                if (callback != null && callback.isCancelled()) {
                    out.close();
                    dst.delete();
                    return false;
                }
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
