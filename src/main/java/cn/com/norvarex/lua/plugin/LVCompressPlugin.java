package cn.com.norvarex.lua.plugin;

import android.util.Base64;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.compress(text) gzips the text into Base64; Native.uncompress(base64) undoes it; nil on
 * bad input.
 */
public class LVCompressPlugin extends BasePlugin {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public LVCompressPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    @Override
    public void install() {
        set("compress", new Compress());
        set("uncompress", new Uncompress());
    }

    private class Compress extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            String text = LuaUtil.getString(args, fixIndex(args) + 1);
            if (text == null) {
                return NIL;
            }
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                GZIPOutputStream gzip = new GZIPOutputStream(bytes);
                gzip.write(text.getBytes(UTF8));
                gzip.close();
                return valueOf(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            } catch (IOException e) {
                return NIL;
            }
        }
    }

    private class Uncompress extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            String text = LuaUtil.getString(args, fixIndex(args) + 1);
            if (text == null) {
                return NIL;
            }
            try {
                GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP)));
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                try {
                    for (int n; (n = gzip.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    gzip.close();
                }
                return valueOf(new String(bytes.toByteArray(), UTF8));
            } catch (IOException | IllegalArgumentException e) {
                return NIL;
            }
        }
    }
}
