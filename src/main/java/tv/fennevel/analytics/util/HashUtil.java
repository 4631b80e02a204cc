/*
 * Hashes strings with MD5 and renders bytes as lowercase hex.
 */
package tv.fennevel.analytics.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtil {

    public static String toHex(byte[] buffer) {
        String result = "";
        String hex;
        for (int i = 0; i < buffer.length; i++) {
            // Masking with 0xFF maps negative bytes into 0 to 255, and single digits are
            // zero-padded, so byte -1 gives "ff" and 5 gives "05".
            hex = Integer.toHexString(buffer[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            result += hex;
        }
        return result;
    }

    public static String md5(String input) {
        MessageDigest md;
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the input is returned unhashed.
            return input;
        }
        // getBytes uses the platform default charset.
        md.update(input.getBytes());
        byte[] bytes = md.digest();
        return toHex(bytes);
    }
}
