/*
 * Computes a file's digest as raw bytes or as a hex string, and copies one file to another, for
 * the patch checks in LocalPatchManipulator. The path variants treat a null, empty or
 * all-whitespace path as no file. digestOfFile turns no file or a read failure into null, and
 * toHex turns null into an empty string, so hexDigestOfPath returns a string rather than null for
 * missing input. Each method first asks PatchProxy, as a static call with a null target, and
 * returns the proxied result when it is marked supported.
 */
package com.cydezo.biz.strategy.hotfix;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PatchFiles {
    public static ChangeQuickRedirect patchRedirect;
    private static final char[] hexDigits = {};

    public static String hexDigestOfPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, 4878, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return hexDigestOfFile(isBlank(path) ? null : new File(path));
    }

    /**
     * 计算文件的摘要
     *
     * @param file 文件
     * @return 摘要的16进制字符串
     */
    public static String hexDigestOfFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, 4879, new Class[]{File.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A null digest becomes an empty string here, so callers can compare the result without a
        // null check.
        return toHex(digestOfFile(file));
    }

    /**
     * 计算指定路径的文件的摘要
     *
     * @param path 文件的路径
     * @return 文件的摘要
     */
    public static byte[] digestOfPath(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, 4880, new Class[]{String.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }
        return digestOfFile(toFile(path));
    }

    /**
     * 计算文件的摘要
     *
     * @param file 文件
     * @return 文件的摘要
     */
    public static byte[] digestOfFile(File file) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{file}, null, patchRedirect, true, 4882, new Class[]{File.class}, byte[].class);
        if (proxyResult.isSupported) {
            return (byte[]) proxyResult.result;
        }

        // No file means no digest; the path helpers map a blank path to this case.
        if (file == null) {
            return null;
        }

        DigestInputStream in = null;
        try {
            // The raw stream is closed through in: closing the DigestInputStream in the finally
            // block also closes the stream it wraps.
            @SuppressWarnings("resource")
            InputStream is = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("");
            in = new DigestInputStream(is, md);
            // The bytes read are discarded; each read only serves to pass them through the digest.
            byte[] buffer = new byte[262144]; // 256K
            // 读完整个文件以更新摘要
            while (in.read(buffer) > 0)
                ;
            return in.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }

        return null;

    }

    /**
     * 将字节数组转换成16进制的字符串
     *
     * @param bytes 字节数组
     * @return 字符串
     */
    private static String toHex(byte[] bytes) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bytes}, null, patchRedirect, true, 4883, new Class[]{byte[].class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (bytes == null) {
            return "";
        }

        int length = bytes.length;
        if (length <= 0) {
            return "";
        }

        // Each byte becomes two characters, high nibble first; for byte 0x3A the lookup indices
        // are 3 and 10.
        char[] str = new char[length * 2];
        int k = 0;
        for (int i = 0; i < length; i++) {
            byte byte0 = bytes[i];
            // The mask is needed because >> sign-extends: for byte -1 (0xFF), -1 >> 4 is still -1,
            // and & 0xf turns it into index 15.
            str[k++] = hexDigits[byte0 >> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }

    private static boolean isBlank(String s) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{s}, null, patchRedirect, true, 4884, new Class[]{String.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // An empty string also counts as blank, since the loop below never runs and true is
        // returned.
        if (s == null)
            return true;
        int len = s.length();
        for (int i = 0; i < len; i++) {
            // Character.isWhitespace decides, so a string made only of spaces, tabs or newlines is
            // blank too.
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static File toFile(String path) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{path}, null, patchRedirect, true, 4881, new Class[]{String.class}, File.class);
        if (proxyResult.isSupported) {
            return (File) proxyResult.result;
        }
        return isBlank(path) ? null : new File(path);
    }

    public static void copyFile(String src, String dst) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{src, dst}, null, patchRedirect, true, 4885, new Class[]{String.class, String.class}, void.class);
        if (proxyResult.isSupported) {
            return;
        }
        File srcFile = new File(src);
        // A missing source fails with an unchecked RuntimeException, not the declared IOException.
        if (!srcFile.exists()) {
            throw new RuntimeException("source patch does not exist ");
        }

        File dstFile = new File(dst);
        if (!dstFile.getParentFile().exists()) {
            dstFile.getParentFile().mkdirs();
        }

        InputStream in = new FileInputStream(srcFile);
        try {
            OutputStream out = new FileOutputStream(dstFile);
            try {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = in.read(buffer)) > 0) {
                    out.write(buffer, 0, len);
                }
            } finally {
                // Closing out in the inner finally and in in the outer one releases both streams
                // whether copying succeeds or throws; if opening out fails, only in is open, and
                // it is still closed.
                out.close();
            }
        } finally {
            in.close();
        }

    }
}
