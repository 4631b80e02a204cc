// Stand-in for the carrier SDK's cipher helper (com.security.crypto.cipher.util.CipherUtil): AES with a key made from the given
// text (its MD5), Base64 output; "" when encryption fails.
package com.security.crypto.cipher.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {
    public static String encrypt(String plain, String key) {
        try {
            Charset utf8 = Charset.forName("UTF-8");
            byte[] k = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(utf8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k, "AES"));
            return Base64.encodeToString(cipher.doFinal(plain.getBytes(utf8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }
}
