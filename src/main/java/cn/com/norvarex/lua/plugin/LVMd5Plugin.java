package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.md5(text): the MD5 of the text (UTF-8) as 32 lowercase hex digits.
 */
public class LVMd5Plugin extends BasePlugin {

    public LVMd5Plugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    @Override
    public void install() {
        set("md5", new Md5());
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Md5 extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            String text = LuaUtil.getString(args, fixIndex(args) + 1);
            return text == null ? NIL : valueOf(md5(text));
        }
    }
}
