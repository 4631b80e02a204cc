// Stand-in for LuaView's UDView: the Lua userdata of a native view.
package com.taobao.luaview.userdata.ui;

import android.view.View;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaUserdata;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class UDView<T extends View> extends LuaUserdata {
    private final Globals globals;
    private final Varargs initParams;

    public UDView(T view, Globals globals, LuaValue metaTable, Varargs initParams) {
        super(view, metaTable);
        this.globals = globals;
        this.initParams = initParams;
    }

    @SuppressWarnings("unchecked")
    public T getView() {
        return (T) m_instance;
    }

    public Globals getGlobals() {
        return globals;
    }

    public Varargs getInitParams() {
        return initParams;
    }
}
