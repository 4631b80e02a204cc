// Stand-in for LuaView's BaseLuaTable: a Lua table bound to the Globals (and so the context) of one LuaView.
package com.taobao.luaview.userdata.base;

import android.content.Context;

import com.taobao.luaview.global.LuaView;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaTable;
import org.luaj.vm2.LuaValue;

public class BaseLuaTable extends LuaTable {
    private final Globals globals;

    public BaseLuaTable(Globals globals, LuaValue metatable) {
        this.globals = globals;
        if (metatable != null && metatable.istable()) {
            setmetatable(metatable);
        }
    }

    public Globals getGlobals() {
        return globals;
    }

    public Context getContext() {
        return LuaView.getContext(globals);
    }
}
