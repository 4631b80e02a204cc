package cn.com.norvarex.lua.plugin;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

/**
 * Native.saveCache(key, value) and Native.getCache(key): text a script keeps between runs (nil
 * when there is none).
 */
public class LVCachePlugin extends BasePlugin {
    private static final String PREFS = "norvarex_lua_cache";

    public LVCachePlugin(NorvarexLVLib norvarexLVLib) {
        super(norvarexLVLib);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void install() {
        set("saveCache", new Save());
        set("getCache", new Get());
    }

    private class Save extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            int index = fixIndex(args);
            String key = LuaUtil.getString(args, index + 1);
            String value = LuaUtil.getString(args, index + 2);
            if (key == null) {
                return FALSE;
            }
            prefs().edit().putString(key, value).apply();
            return TRUE;
        }
    }

    private class Get extends VarArgFunction {
        @Override
        public Varargs invoke(Varargs args) {
            String key = LuaUtil.getString(args, fixIndex(args) + 1);
            String value = key == null ? null : prefs().getString(key, null);
            return value == null ? NIL : valueOf(value);
        }
    }
}
