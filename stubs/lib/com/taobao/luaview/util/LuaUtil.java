// Stand-in for LuaView's LuaUtil: reading typed arguments from Lua varargs and calling Lua functions.
package com.taobao.luaview.util;

import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

public class LuaUtil {

    private static LuaValue arg(Varargs args, int index) {
        return args != null && index >= 1 && index <= args.narg() ? args.arg(index) : LuaValue.NIL;
    }

    public static boolean isString(LuaValue value) {
        return value != null && value.type() == LuaValue.TSTRING;
    }

    public static String getString(Varargs args, int index) {
        LuaValue v = arg(args, index);
        return v.isstring() ? v.tojstring() : null;
    }

    public static Integer getInt(Varargs args, int index) {
        LuaValue v = arg(args, index);
        return v.isnumber() ? v.toint() : null;
    }

    public static Float getFloat(Varargs args, int index) {
        LuaValue v = arg(args, index);
        return v.isnumber() ? (float) v.todouble() : null;
    }

    public static Boolean getBoolean(Varargs args, int index) {
        LuaValue v = arg(args, index);
        return v.isboolean() ? v.toboolean() : null;
    }

    public static LuaFunction getFunction(Varargs args, int index) {
        LuaValue v = arg(args, index);
        return v.isfunction() ? v.checkfunction() : null;
    }

    public static LuaTable getTable(Varargs args, int index) {
        LuaValue v = arg(args, index);
        return v.istable() ? v.checktable() : null;
    }

    /** Calls fn with the Java values coerced to Lua; a non-function gives NIL. */
    public static LuaValue callFunction(LuaValue fn, Object... params) {
        if (fn == null || !fn.isfunction()) {
            return LuaValue.NIL;
        }
        LuaValue[] args = new LuaValue[params == null ? 0 : params.length];
        for (int i = 0; i < args.length; i++) {
            Object p = params[i];
            args[i] = p instanceof LuaValue ? (LuaValue) p : CoerceJavaToLua.coerce(p);
        }
        return fn.invoke(LuaValue.varargsOf(args)).arg1();
    }
}
