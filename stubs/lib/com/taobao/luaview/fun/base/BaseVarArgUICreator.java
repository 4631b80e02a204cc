// Stand-in for LuaView's BaseVarArgUICreator: the Lua function that creates a native view and returns its userdata.
package com.taobao.luaview.fun.base;

import android.view.View;

import com.taobao.luaview.global.LuaView;
import com.taobao.luaview.view.interfaces.ILVView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.LibFunction;
import org.luaj.vm2.lib.VarArgFunction;

public abstract class BaseVarArgUICreator extends VarArgFunction {
    private final Globals globals;
    private final LuaValue metatable;
    private final Class<? extends LibFunction> libClass;

    public BaseVarArgUICreator(Globals globals, LuaValue metatable, Class<? extends LibFunction> libClass) {
        this.globals = globals;
        this.metatable = metatable;
        this.libClass = libClass;
    }

    /** metaTable is the metatable the view's userdata gets. */
    public abstract ILVView createView(Globals globals, LuaValue metaTable, Varargs varargs);

    @Override
    public Varargs invoke(Varargs args) {
        ILVView view = createView(globals, metatable, args);
        if (view == null) {
            return NIL;
        }
        LuaView owner = LuaView.of(globals);
        if (owner != null && view instanceof View && ((View) view).getParent() == null) {
            owner.addView((View) view);
        }
        return view.getUserdata() != null ? view.getUserdata() : NIL;
    }
}
