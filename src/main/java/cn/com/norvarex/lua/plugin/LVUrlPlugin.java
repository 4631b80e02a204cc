package cn.com.norvarex.lua.plugin;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.urlEncode(text) and Native.urlDecode(text), in UTF-8.
 */
public class LVUrlPlugin extends BasePlugin {

    public LVUrlPlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    @Override
    public void install() {
        set("urlEncode", new Url(true));
        set("urlDecode", new Url(false));
    }

    private class Url extends VarArgFunction {
        private final boolean encode;

        Url(boolean encode) {
            this.encode = encode;
        }

        @Override
        public Varargs invoke(Varargs args) {
            String text = LuaUtil.getString(args, fixIndex(args) + 1);
            if (text == null) {
                return NIL;
            }
            try {
                return valueOf(encode ? URLEncoder.encode(text, "UTF-8") : URLDecoder.decode(text, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return NIL;
            }
        }
    }
}
