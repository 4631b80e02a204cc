/*
 * Holds the NorvarexLVLib that a plugin writes into. Subclasses call set from install() to
 * register Lua values as named fields on that library, then use getContext and the helpers when
 * those functions run.
 */
package cn.com.norvarex.lua.plugin;

import android.content.Context;

import cn.com.norvarex.lua.binder.NorvarexLVLib;

import com.taobao.luaview.util.LuaUtil;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

/**
 * Base for groups of Lua functions that are registered as fields on one NorvarexLVLib. Subclasses add
 * them in install().
 */
public abstract class BasePlugin {
    private NorvarexLVLib mNorvarexLVLib;

    public BasePlugin(NorvarexLVLib norvarexLVLib){
        this.mNorvarexLVLib = norvarexLVLib;
    }

    /**
     * Returns 1 when the first argument is the library itself, as in a Lua colon call lib:fn(x),
     * and 0 otherwise. Callers add the result to their argument positions.
     */
    protected int fixIndex(Varargs args) {
        if (args != null && args.arg1() instanceof NorvarexLVLib) {
            return 1;
        }
        return 0;
    }

    protected void set(String name, LuaValue value) {
        mNorvarexLVLib.set(name, value);
    }

    protected String luaValueToString(LuaValue luaValue) {
        // Any value that is not a string becomes "".
        return LuaUtil.isString(luaValue) ? luaValue.optjstring(null) : "";
    }

    public Context getContext() {
        return this.mNorvarexLVLib.getContext();
    }

    public abstract void install();
}
