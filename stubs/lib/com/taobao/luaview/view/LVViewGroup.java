// Stand-in for LuaView's LVViewGroup: a RelativeLayout created from a Lua script, with its Lua userdata.
package com.taobao.luaview.view;

import com.taobao.luaview.global.LuaView;
import com.taobao.luaview.userdata.ui.UDView;
import com.taobao.luaview.userdata.ui.UDViewGroup;
import com.taobao.luaview.view.interfaces.ILVView;

import android.content.Context;
import android.widget.RelativeLayout;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;

public class LVViewGroup extends RelativeLayout implements ILVView {
    private final UDViewGroup userdata;

    public LVViewGroup(Globals globals, LuaValue metaTable, Varargs initParams) {
        this(LuaView.getContext(globals), globals, metaTable, initParams);
    }

    /** For LuaView itself, which is created from a Context before its Globals are bound. */
    protected LVViewGroup(Context context, Globals globals, LuaValue metaTable, Varargs initParams) {
        super(context);
        this.userdata = createUserdata(globals, metaTable, initParams);
    }

    public UDViewGroup createUserdata(Globals globals, LuaValue metaTable, Varargs initParams) {
        return new UDViewGroup<>(this, globals, metaTable, initParams);
    }

    @Override
    public UDView getUserdata() {
        return userdata;
    }
}
