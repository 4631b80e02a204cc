package cn.com.norvarex.lua.plugin;

import android.util.Base64;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.aesEncrypt(text, key) and Native.aesDecrypt(base64, key): AES (ECB, PKCS5 padding) with a
 * 16, 24 or 32 byte key, the cipher text in Base64; nil when it cannot be done.
 */
public class LVAesPlugin extends BasePlugin {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public LVAesPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    @Override
    public void install() {
        set("aesEncrypt", new Aes(Cipher.ENCRYPT_MODE));
        set("aesDecrypt", new Aes(Cipher.DECRYPT_MODE));
    }

    private class Aes extends VarArgFunction {
        private final int mode;

        Aes(int mode) {
            this.mode = mode;
        }

        @Override
        public Varargs invoke(Varargs args) {
            int index = fixIndex(args);
            String text = LuaUtil.getString(args, index + 1);
            String key = LuaUtil.getString(args, index + 2);
            if (text == null || key == null) {
                return NIL;
            }
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(mode, new SecretKeySpec(key.getBytes(UTF8), "AES"));
                if (mode == Cipher.ENCRYPT_MODE) {
                    return valueOf(Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), Base64.NO_WRAP));
                }
                return valueOf(new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), UTF8));
            } catch (Exception e) {
                return NIL;
            }
        }
    }
}
