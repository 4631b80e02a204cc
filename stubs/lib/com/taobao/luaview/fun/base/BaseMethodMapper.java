// Stand-in for LuaView's BaseMethodMapper: one Lua method of a userdata, dispatched by its opcode.
package com.taobao.luaview.fun.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;

public abstract class BaseMethodMapper<U extends LuaValue> extends VarArgFunction {

    /** Makes this instance the function for the method at opcode (set by the binder that builds the metatable). */
    public void bind(int opcode, String name) {
        this.opcode = opcode;
        this.name = name;
    }

    public List<String> getAllFunctionNames() {
        return new ArrayList<>();
    }

    public List<String> mergeFunctionNames(String tag, List<String> supers, String[] methods) {
        List<String> all = new ArrayList<>(supers);
        all.addAll(Arrays.asList(methods));
        return all;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Varargs invoke(Varargs args) {
        return invoke(opcode, (U) args.arg1(), args);
    }

    public Varargs invoke(int opcode, U target, Varargs varargs) {
        return NIL;
    }
}
