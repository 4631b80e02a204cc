// Stand-in for LuaView's UDViewGroup: the Lua userdata of a native view group.
package com.taobao.luaview.userdata.ui;

import android.view.ViewGroup;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class UDViewGroup<T extends ViewGroup> extends UDView<T> {

    public UDViewGroup(T view, Globals globals, LuaValue metaTable, Varargs initParams) {
        super(view, globals, metaTable, initParams);
    }
}
